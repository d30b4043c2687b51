/*
 * Write-only record of one shop: its name, company name and company id, phone, address and its own
 * id, each set by a separate call.
 */
package com.zalnomex.model;

/**
 * One shop of a selected product, with setters only. Nothing here reads the values back.
 */
public final class ProductShop
{

    private String companyName;
    private String name;
    /**
     * tel and address are stored as given, with no format check; String fields never set stay
     * null.
     */
    private String tel;
    private int id;
    private String address;
    /**
     * companyId is 0 until setCompanyId is called.
     */
    private int companyId;

    public ProductShop()
    {
    }

    public final void setCompanyName(String s)
    {
        companyName = s;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final void setTel(String s)
    {
        tel = s;
    }

    /**
     * id and companyId are plain ints with no range check.
     */
    public final void setId(int i)
    {
        id = i;
    }

    public final void setAddress(String s)
    {
        address = s;
    }

    public final void setCompanyId(int i)
    {
        companyId = i;
    }
}
