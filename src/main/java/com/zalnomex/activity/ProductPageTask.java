/*
 * Fetches one more page of products and appends it to the activity's product adapter.
 * fetchProductPage sends message 4 to the activity handler, requests the page given by the static
 * currentPage, and keeps the body in this task's own response field. onPostExecute parses that
 * JSON on the UI thread: it records the reported total, builds Product objects keyed by their
 * index in the page, appends them to the adapter, refreshes it and sends message 5. Nothing is
 * appended when the request failed, the body was empty or the list had no entries.
 */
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

final class ProductPageTask extends AsyncTask 
{
    /**
     * Starts as an empty string, so the checks below see null only if sendRequest returns null.
     */
    String response;

    final CrazyShoppingPromotionActivity activity;

    ProductPageTask(CrazyShoppingPromotionActivity crazyshoppingpromotionactivity)
    {
        super();
        activity = crazyshoppingpromotionactivity;
        response = "";
    }

    private Boolean fetchProductPage()
    {
        Boolean bool;
        // Sent before the request, while message 5 is sent only after products were appended.
        activity.handler.sendEmptyMessage(4);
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
        Boolean success = (Boolean)obj;
        super.onPostExecute(success);
        try
        {
        	// A missing or empty response gives success false, which skips parsing and leaves the
        	// adapter and the total unchanged.
        	if(success.booleanValue() == true && !response.equals(""))
            {
	        	JSONObject pageJson = new JSONObject(response);
	        	JSONArray productArray = pageJson.getJSONArray("list");
	    		// The total is stored even when the list is empty. A missing "list" or "total" key
	    		// throws JSONException, which is caught below, so nothing is appended.
	    		CrazyShoppingPromotionActivity.setTotalCount(pageJson.getInt("total"));
	        	int k = productArray.length();
	        	if(k > 0)
	        	{
		        	// Keys are page-local positions, so a page of 3 products yields keys 0, 1 and
		        	// 2 for appendProducts.
		        	HashMap products = new HashMap();
		        	Product product;
		            do
		            {
		                if(i >= k)
		                 break;
		                product = new Product();
		                // Every field is required, because getInt and getString throw on a missing
		                // key, and that abandons the whole page including products already built.
		                product.setProductId(productArray.getJSONObject(i).getInt("productid"));
		                product.setPrice(productArray.getJSONObject(i).getString("price"));
		                product.setEndTime(productArray.getJSONObject(i).getString("endtime"));
		                product.setShops(productArray.getJSONObject(i).getString("shops"));
		                product.setPrice2(productArray.getJSONObject(i).getString("price2"));
		                product.setStartTime(productArray.getJSONObject(i).getString("starttime"));
		                product.setProductName(productArray.getJSONObject(i).getString("productname"));
		                product.setImgUrl(productArray.getJSONObject(i).getString("imgurl"));
		                product.setImg2Url(productArray.getJSONObject(i).getString("img2url"));
		                product.setPriceUnit(productArray.getJSONObject(i).getString("priceunit"));
		                product.setProductUnit(productArray.getJSONObject(i).getString("productunit"));
		                product.setDescription(productArray.getJSONObject(i).getString("description"));
		                products.put(Integer.valueOf(i), product);
		                i++;
		            } while(true);
		            // count grows by k before appending, so two pages of 10 and 4 items raise it
		            // by 14.
		            activity.productAdapter.count += k;
		        	activity.productAdapter.appendProducts(products);
		        	activity.productAdapter.notifyDataSetChanged();
		        	activity.handler.sendEmptyMessage(5);
	            }
            }
        } catch(JSONException jsonexception)
        {
            // A parse error is only logged, and the adapter keeps its previous rows.
            jsonexception.printStackTrace();
        }
    }
}
