/*
 * Handles a tap on a shop row's switch image by flipping that shop's "flag" between "1" and "0" in
 * the adapter's shop map, swapping the switch drawable, and building a request body from the
 * device id and the shop's company and shop fields. Both branches send the body to
 * adapter.activity.handler with what = 4, and in SuperMarketMessageHandler that value starts a
 * thread that posts it.
 */
package com.zalnomex.activity;

import android.os.Message;
import android.view.View;

import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

final class AttentionClickListener implements View.OnClickListener
{

	private final ShopItemHolder	holder;

	final MyAttentionShopAdapter	adapter;

	AttentionClickListener(MyAttentionShopAdapter adapter, ShopItemHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void onClick(View view)
	{
		// The tag must be the Integer that MyAttentionShopAdapter.getView sets on every bind, so a
		// recycled row reports its current position rather than the old one.
		final int iPos = (Integer) view.getTag();

		// The flag must be a non-null String; any value other than "1" or "0" leaves both the map
		// and the switch unchanged and sends nothing.
		if (((String) ((HashMap) adapter.shops.get(iPos)).get("flag")).equals("1"))
		{
			((HashMap) adapter.shops.get(iPos)).put("flag", "0");
			// The drawable is changed directly because no notifyDataSetChanged follows; the
			// updated map value keeps the next getView consistent.
			holder.flagImage.setBackgroundResource(R.drawable.switch_on);
			StringBuilder builder = new StringBuilder();
			// Flag "0" means followed again, so the body has the form
			// attentionShop={"phoneid":"…","companyid":"…","companyname":"…","shopid":"…","shopname":"…"}.
			builder.append("attentionShop={");
			builder.append("\"phoneid\":");
			builder.append("\"" + DeviceInfo.getUuid() + "\",");
			builder.append("\"companyid\":");
			builder.append("\"" + (String) ((HashMap) adapter.shops.get(iPos)).get("companyId") + "\",");
			builder.append("\"companyname\":");
			try
			{
				// URLEncoder uses GBK bytes, so a space becomes "+" and each non-ASCII character
				// becomes %XX escapes; the id fields are inserted without encoding.
				builder.append("\"" + URLEncoder.encode((String) ((HashMap) adapter.shops.get(iPos)).get("companyName"), "GBK")
						+ "\",");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			builder.append("\"shopid\":");
			builder.append("\"" + (String) ((HashMap) adapter.shops.get(iPos)).get("shopId") + "\",");
			builder.append("\"shopname\":");
			try
			{
				builder.append("\"" + URLEncoder.encode((String) ((HashMap) adapter.shops.get(iPos)).get("shopName"), "GBK") + "\"}");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// Message.obtain reuses a pooled message, and obj carries the finished body String.
			Message message = Message.obtain();
			message.obj = builder.toString();
			message.what = 4;
			adapter.activity.handler.sendMessage(message);
		}
		else if (((String) ((HashMap) adapter.shops.get(iPos)).get("flag")).equals("0"))
		{
			((HashMap) adapter.shops.get(iPos)).put("flag", "1");
			holder.flagImage.setBackgroundResource(R.drawable.switch_off);
			StringBuilder builder = new StringBuilder();
			// Same field order as the follow body, but with the cancelattention= prefix (flag "1"
			// means unfollowed).
			builder.append("cancelattention={");
			builder.append("\"phoneid\":");
			builder.append("\"" + DeviceInfo.getUuid() + "\",");
			builder.append("\"companyid\":");
			builder.append("\"" + (String) ((HashMap) adapter.shops.get(iPos)).get("companyId") + "\",");
			builder.append("\"companyname\":");
			try
			{
				builder.append("\"" + URLEncoder.encode((String) ((HashMap) adapter.shops.get(iPos)).get("companyName"), "GBK")
						+ "\",");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			builder.append("\"shopid\":");
			builder.append("\"" + (String) ((HashMap) adapter.shops.get(iPos)).get("shopId") + "\",");
			builder.append("\"shopname\":");
			try
			{
				builder.append("\"" + URLEncoder.encode((String) ((HashMap) adapter.shops.get(iPos)).get("shopName"), "GBK") + "\"}");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			Message message = Message.obtain();
			message.obj = builder.toString();
			message.what = 4;
			adapter.activity.handler.sendMessage(message);

		}
	}
}
