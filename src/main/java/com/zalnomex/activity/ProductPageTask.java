package com.zalnomex.activity;

import android.os.AsyncTask;

import com.zalnomex.config.Decoder;
import com.zalnomex.model.Product;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one product page and appends it to the activity's adapter. Parsing is done on the UI
 * thread in onPostExecute.
 */
final class ProductPageTask extends AsyncTask 
{
    String response;

    final CrazyShoppingPromotionActivity activity;

    ProductPageTask(CrazyShoppingPromotionActivity crazyshoppingpromotionactivity)
    {
        super();
        activity = crazyshoppingpromotionactivity;
        // Starting as "" makes a request that throws count as failure in the check below.
        response = "";
    }

    private Boolean fetchProductPage()
    {
        Boolean bool;
        // Message 4 goes out before the request and message 5 only after a page is appended. A
        // failed fetch sends no 5.
        activity.handler.sendEmptyMessage(4);
        // The page number comes from currentPage. Page 1 is requested by PosterListTask.
        activity.responseJson = (new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointK)))).append("?posterid=").append(CrazyShoppingPromotionActivity.promotionInfo.getPosterId()).append("&typeid=").append(CrazyShoppingPromotionActivity.getListPosition()).append("&pageindex=").append(CrazyShoppingPromotionActivity.currentPage).toString();
        try
        {
            response = HttpUtil.sendRequest(activity.responseJson, "GET", "UTF-8");
        } catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(response == null || response.equals(""))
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
    	return fetchProductPage();
    }

    protected final void onPostExecute(Object obj)
    {
        int i = 0;
        Boolean boolean1 = (Boolean)obj;
        super.onPostExecute(boolean1);
        try
        {
        	if(boolean1.booleanValue() == true && !response.equals(""))
            {
	        	JSONObject jsonobject1 = new JSONObject(response);
	        	JSONArray jsonarray1 = jsonobject1.getJSONArray("list");
	        	// The total is stored even when the list is empty. It is also kept if a later item
	        	// fails to parse.
	        	int i1 = jsonobject1.getInt("total");
	    		CrazyShoppingPromotionActivity.setTotalCount(i1);
	        	int k = jsonarray1.length();
	        	if(k > 0)
	        	{
		        	// Keys are positions within this page only. For example, 3 items give keys 0,
		        	// 1 and 2.
		        	HashMap hashmap = new HashMap();
		        	Product product;
		            do
		            {
		                if(i >= k)
		                 break;
		                product = new Product();
		                // Every field is required. A missing key throws JSONException and drops
		                // the whole page, so nothing is appended.
		                product.setProductId(jsonarray1.getJSONObject(i).getInt("productid"));
		                product.setPrice(jsonarray1.getJSONObject(i).getString("price"));
		                product.setEndTime(jsonarray1.getJSONObject(i).getString("endtime"));
		                product.setShops(jsonarray1.getJSONObject(i).getString("shops"));
		                product.setPrice2(jsonarray1.getJSONObject(i).getString("price2"));
		                product.setStartTime(jsonarray1.getJSONObject(i).getString("starttime"));
		                product.setProductName(jsonarray1.getJSONObject(i).getString("productname"));
		                product.setImgUrl(jsonarray1.getJSONObject(i).getString("imgurl"));
		                product.setImg2Url(jsonarray1.getJSONObject(i).getString("img2url"));
		                product.setPriceUnit(jsonarray1.getJSONObject(i).getString("priceunit"));
		                product.setProductUnit(jsonarray1.getJSONObject(i).getString("productunit"));
		                product.setDescription(jsonarray1.getJSONObject(i).getString("description"));
		                int j = i + 1;
		                hashmap.put(Integer.valueOf(i), product);
		                i = j;
		            } while(true);
		            // The count grows by this page's size before the map is handed over. For
		            // example, 10 shown plus 3 new gives 13.
		            activity.productAdapter.count += k;
		        	ProductAdapter productadapter = activity.productAdapter;
		        	productadapter.appendProducts(hashmap);
		        	activity.productAdapter.notifyDataSetChanged();
		        	activity.handler.sendEmptyMessage(5);
	            }
            }
        } catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
