/*
 * Holds one shop's name, phone and address as plain strings. ShopListAdapter calls toString on all
 * three for a row, so each must be set before the shop is shown.
 */
package com.zalnomex.model;

public final class Shop
{

    private String address;
    private String name;
    private String phone;

    public Shop()
    {
    }

    public final String getAddress()
    {
        return address;
    }

    public final String getName()
    {
        return name;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final void setAddress(String s)
    {
        address = s;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final void setPhone(String s)
    {
        phone = s;
    }
}
