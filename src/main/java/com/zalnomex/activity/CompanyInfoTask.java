/*
 * Fetches promotion data for one company in the background and hands it to the activity for
 * parsing. doInBackground runs loadCompanyInfo off the UI thread. That method posts a what=1
 * message carrying the company id to the activity's handler, builds the request URL into
 * activity.responseJson, and stores the reply body in activity.promotionJson. onPostExecute then
 * calls parsePromotion only when that body is non-empty, so the activity and task share the result
 * through those fields rather than through the return value.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

/**
 * Background task that fetches the company selected by ZalnoMexApplication's current index. The
 * reply is parsed on the UI thread, in onPostExecute.
 */
final class CompanyInfoTask extends AsyncTask 
{
    final CrazyShoppingPromotionActivity activity;

    CompanyInfoTask(CrazyShoppingPromotionActivity crazyshoppingpromotionactivity)
    {
        super();
        activity = crazyshoppingpromotionactivity;
    }

    private Boolean loadCompanyInfo()
    {
        Boolean bool;
        // The id comes from the id list at the current index, and an index out of range throws
        // here. The URL below repeats the same lookup, so both reads must see the same index.
        int id = ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()];
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = id;
        activity.handler.sendMessage(message);
        // URL is the decoded endpoint plus companyid and citycode, where citycode falls back to an
        // empty string when no city was saved.
        activity.responseJson = (new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointP)))).append("?companyid=").append(ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]).append("&citycode=").append(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCityCode", "")).toString();
        try
        {
            activity.promotionJson = HttpUtil.sendRequest(activity.responseJson, "GET", "UTF-8");
        } catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(activity.promotionJson == null || activity.promotionJson.equals(""))
        {
            bool = Boolean.valueOf(false);
        } else
        {
            bool = Boolean.valueOf(true);
        }
        return bool;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadCompanyInfo();
    }

	protected final void onPostExecute(Object obj)
    {
    	
        Boolean success = (Boolean)obj;
        // A false result skips parsing, and nothing is shown to the user here.
        if(success.booleanValue())
            CrazyShoppingPromotionActivity.parsePromotion( activity);
        super.onPostExecute(success);
    }
}
