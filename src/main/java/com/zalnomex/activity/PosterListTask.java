/*
 * Loads the first page of products for the current promotion's poster and the selected product
 * type. fetchPosterList returns false without any request when the promotion has no poster id.
 * Otherwise it builds the URL into activity.responseJson with pageindex fixed at 1 and stores the
 * body in activity.productListJson. onPostExecute calls parseProductList on the UI thread only
 * when a non-empty body came back.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class PosterListTask extends AsyncTask 
{
    final CrazyShoppingPromotionActivity activity;

    PosterListTask(CrazyShoppingPromotionActivity crazyshoppingpromotionactivity)
    {
        super();
        activity = crazyshoppingpromotionactivity;
    }

    private Boolean fetchPosterList()
    {
        Boolean bool;
        // promotionInfo is static and is dereferenced here, so it must already be set or this line
        // throws.
        if(CrazyShoppingPromotionActivity.promotionInfo.getPosterId() == null)
        {
            bool = Boolean.valueOf(false);
        } else
        {
            // typeid is the activity's selected list position, and ProductPageTask fetches later
            // pages with the same URL shape but with currentPage.
            activity.responseJson = (new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointK)))).append("?posterid=").append(CrazyShoppingPromotionActivity.promotionInfo.getPosterId()).append("&typeid=").append(CrazyShoppingPromotionActivity.getListPosition()).append("&pageindex=").append(1).toString();
            try
            {
                activity.productListJson = HttpUtil.sendRequest(activity.responseJson, "GET", "UTF-8");
            } catch(Exception exception)
            {
                exception.printStackTrace();
            }
            if(activity.productListJson == null || activity.productListJson.equals(""))
            {
                bool = Boolean.valueOf(false);
            } else
            {
                bool = Boolean.valueOf(true);
            }
        }
        return bool;
    }

    protected final Object doInBackground(Object aobj[])
    {
    	return fetchPosterList();
    }

	protected final void onPostExecute(Object obj)
    {
    	
        Boolean success = (Boolean)obj;
        if(success.booleanValue())
        {
        	CrazyShoppingPromotionActivity.parseProductList(activity);
        }
        super.onPostExecute(success);
    }
}
