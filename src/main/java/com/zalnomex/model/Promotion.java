/*
 * Holds the details of one promotion: poster id, title, subtitle, start and end dates, image URL,
 * address, local state and a complaint phone. Every field is a plain string, stored and returned
 * as given, without checks.
 */
package com.zalnomex.model;

public final class Promotion
{

    private String address;
    private String complaintTel;
    private String endDate;
    private String imageUrl;
    private String localState;
    /**
     * Null until set. PosterListTask returns false without a request while it is null, and
     * ProductPageTask appends it to its URL as given.
     */
    private String posterId;
    /**
     * Dates are kept as text, and ShopListDialog joins start and end into one range.
     */
    private String startDate;
    private String subtitle;
    private String title;

    public Promotion()
    {
    }

    public final String getAddress()
    {
        return address;
    }

    public final String getEndDate()
    {
        return endDate;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final String getLocalState()
    {
        return localState;
    }

    public final String getPosterId()
    {
        return posterId;
    }

    /**
     * The promotion's complaint phone, shown and dialled as the service phone.
     */
    public final String getServiceTel()
    {
        return complaintTel;
    }

    public final String getStartDate()
    {
        return startDate;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setAddress(String s)
    {
        address = s;
    }

    public final void setComplaintTel(String s)
    {
        complaintTel = s;
    }

    public final void setEndDate(String s)
    {
        endDate = s;
    }

    public final void setImageUrl(String s)
    {
        imageUrl = s;
    }

    public final void setLocalState(String s)
    {
        localState = s;
    }

    public final void setPosterId(String s)
    {
        posterId = s;
    }

    public final void setStartDate(String s)
    {
        startDate = s;
    }

    public final void setSubtitle(String s)
    {
        subtitle = s;
    }

    public final void setTitle(String s)
    {
        title = s;
    }
}
