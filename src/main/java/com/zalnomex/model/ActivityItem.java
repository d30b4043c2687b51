/*
 * Plain mutable holder for one activity record. Each field starts as null or 0 and is set one at a
 * time by its caller.
 */
package com.zalnomex.model;

/**
 * One promotion activity of a company. startTime and endTime have setters but no getters.
 */
public final class ActivityItem
{

    private String detail;
    private String imgUrl;
    /**
     * startTime and endTime are stored as given, with no format check.
     */
    private String startTime;
    /**
     * id is 0 until setId is called, so 0 cannot be told apart from unset.
     */
    private int id;
    private String endTime;
    /**
     * A second image URL, kept separate from imgUrl.
     */
    private String img2Url;
    private String title;

    public ActivityItem()
    {
    }

    /**
     * Getters return null for any String field that was never set.
     */
    public final String getDetail()
    {
        return detail;
    }

    public final String getImgUrl()
    {
        return imgUrl;
    }

    public final int getId()
    {
        return id;
    }

    public final String getImg2Url()
    {
        return img2Url;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setDetail(String s)
    {
        detail = s;
    }

    public final void setImgUrl(String s)
    {
        imgUrl = s;
    }

    public final void setStartTime(String s)
    {
        startTime = s;
    }

    public final void setEndTime(String s)
    {
        endTime = s;
    }

    public final void setId(int i)
    {
        id = i;
    }

    public final void setImg2Url(String s)
    {
        img2Url = s;
    }

    public final void setTitle(String s)
    {
        title = s;
    }
}
