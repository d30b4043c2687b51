package com.zalnomex.model;

/**
 * Order item record. detail and remark have setters but no getters.
 */
public final class Item
{

    private String brand;
    private String color;
    private String detail;
    private int quantity;
    private String remark;
    private String size;
    private String title;

    public Item()
    {
    }

    public final String getBrand()
    {
        return brand;
    }

    public final String getColor()
    {
        return color;
    }

    public final int getQuantity()
    {
        return quantity;
    }

    public final String getSize()
    {
        return size;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setBrand(String s)
    {
        brand = s;
    }

    public final void setColor(String s)
    {
        color = s;
    }

    public final void setDetail(String s)
    {
        detail = s;
    }

    /**
     * Note that the value is stored in remark.
     */
    public final void setNote(String s)
    {
        remark = s;
    }

    public final void setQuantity(int i)
    {
        quantity = i;
    }

    public final void setSize(String s)
    {
        size = s;
    }

    public final void setTitle(String s)
    {
        title = s;
    }
}
