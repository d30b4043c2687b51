package com.zalnomex.model;

/**
 * A product type tab of a promotion: its type id and label. It has no logic and no checks.
 */
public final class Category
{

    private int id;
    private String label;

    public Category()
    {
    }

    public final int getId()
    {
        return id;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setId(int i)
    {
        id = i;
    }

    public final void setLabel(String s)
    {
        label = s;
    }
}
