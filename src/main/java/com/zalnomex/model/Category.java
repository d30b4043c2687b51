package com.zalnomex.model;

/**
 * Pairs a label with a count. It has no logic and no checks.
 */
public final class Category
{

    private int count;
    private String label;

    public Category()
    {
    }

    public final int getCount()
    {
        return count;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setCount(int i)
    {
        count = i;
    }

    public final void setLabel(String s)
    {
        label = s;
    }
}
