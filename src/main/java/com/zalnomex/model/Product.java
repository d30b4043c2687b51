/*
 * Holds one product parsed from a page of the product list: its id, name, two prices, a price unit
 * and a product unit, two image URLs, shop text, description, and start and end times. Values are
 * stored as given, with no checks or conversion.
 */
package com.zalnomex.model;

public final class Product
{

    private String description;
    private String endTime;
    private String img2Url;
    private String imgUrl;
    /**
     * Kept as the server's text rather than a number, so any formatting in it is preserved.
     */
    private String price;
    private String price2;
    private String priceUnit;
    /**
     * The only numeric field, and it is 0 until setProductId is called.
     */
    private int productId;
    private String productName;
    private String productUnit;
    private String shops;
    private String startTime;

    public Product()
    {
    }

    public final String getDescription()
    {
        return description;
    }

    public final String getImg2Url()
    {
        return img2Url;
    }

    public final String getImgUrl()
    {
        return imgUrl;
    }

    public final String getPrice()
    {
        return price;
    }

    public final String getPrice2()
    {
        return price2;
    }

    public final String getPriceUnit()
    {
        return priceUnit;
    }

    public final int getProductId()
    {
        return productId;
    }

    public final String getProductName()
    {
        return productName;
    }

    public final void setDescription(String s)
    {
        description = s;
    }

    public final void setEndTime(String s)
    {
        endTime = s;
    }

    public final void setImg2Url(String s)
    {
        img2Url = s;
    }

    public final void setImgUrl(String s)
    {
        imgUrl = s;
    }

    public final void setPrice(String s)
    {
        price = s;
    }

    public final void setPrice2(String s)
    {
        price2 = s;
    }

    public final void setPriceUnit(String s)
    {
        priceUnit = s;
    }

    public final void setProductId(int i)
    {
        productId = i;
    }

    public final void setProductName(String s)
    {
        productName = s;
    }

    public final void setProductUnit(String s)
    {
        productUnit = s;
    }

    public final void setShops(String s)
    {
        shops = s;
    }

    public final void setStartTime(String s)
    {
        startTime = s;
    }
}
