package com.zalnomex.model;

/**
 * Query record with setters only. Nothing here reads the values back.
 */
public final class ListQuery
{

    private String code;
    private String label;
    private String note;
    private int pageIndex;
    private String region;
    private int total;

    public ListQuery()
    {
    }

    public final void setCode(String s)
    {
        code = s;
    }

    public final void setLabel(String s)
    {
        label = s;
    }

    public final void setNote(String s)
    {
        note = s;
    }

    /**
     * pageIndex and total are plain ints with no range check.
     */
    public final void setPageIndex(int i)
    {
        pageIndex = i;
    }

    public final void setRegion(String s)
    {
        region = s;
    }

    public final void setTotal(int i)
    {
        total = i;
    }
}
