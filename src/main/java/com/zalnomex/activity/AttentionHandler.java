/*
 * Drives the attention list through numbered messages handled on this handler's thread. Message 1
 * starts a thread that reloads the list and posts 2. Message 2 rebinds the list view over the
 * shared static attentionList and posts 3, and message 3 writes the list back as JSON. Message 4
 * sends the string in msg.obj on a worker thread, whose reply of "0" posts 5. Message 5 re-sends 4
 * once, only while the activity's firstLoad flag is still set.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.HashMap;

import org.json.JSONObject;

final class AttentionHandler extends Handler
{
	/**
	 * Every message reads or writes this activity's views, handler and flags, and the worker tasks
	 * reach the activity through this field.
	 */
	final MyAttentionActivity activity;

	AttentionHandler(MyAttentionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String param;
		switch (msg.what)
		{
		case 1:
			// Loading runs on a new thread and reports back as message 2, so the view work in case
			// 2 stays on this handler's thread.
			new Thread(new RefreshAttentionTask(this)).start();
			break;

		case 2:
			// The fresh adapter wraps the same list object, not a copy.
			this.activity.attentionAdapter = new AttentionListAdapter(this.activity, this.activity, activity.attentionList);
			this.activity.listView.setAdapter(this.activity.attentionAdapter);
			((BaseAdapter) this.activity.listView.getAdapter()).notifyDataSetChanged();

			if (MyAttentionActivity.attentionList.size() == 0)
			{
				this.activity.listView.setVisibility(View.GONE);
				this.activity.emptyText.setVisibility(View.VISIBLE);
			}
			else
			{
				this.activity.listView.setVisibility(View.VISIBLE);
				this.activity.emptyText.setVisibility(View.GONE);
			}
			// Every rebind is followed by a save, so the stored JSON matches what was just shown.
			this.activity.handler.sendEmptyMessage(3);
			break;

		case 3:
		{
			int i = MyAttentionActivity.attentionList.size();
			StringBuilder builder = new StringBuilder();
			// Builds {"list":[{...},...]} with eleven string fields per entry, in fixed order.
			// Values are quoted and escaped as JSON strings; a missing key becomes "".
			builder.append("{\"list\":[");
			// The loop ends only through the j >= i test, so an empty list writes {"list":[]}.
			for (int j = 0;; j++)
			{
				if (j >= i)
				{
					builder.append("]}");
					// saveAttentionList receives the finished text once, after the last entry.
					MyAttentionActivity.saveAttentionList(builder.toString());
					break;
				}
				builder.append("{");
				builder.append("\"productname\"");
				builder.append(":");
				// Each value is cast to String, so a non-String value throws ClassCastException
				// and nothing is saved.
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("productname")));
				builder.append(",");
				builder.append("\"productid\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("productid")));
				builder.append(",");
				builder.append("\"priceunit\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("priceunit")));
				builder.append(",");
				builder.append("\"price\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("price")));
				builder.append(",");
				builder.append("\"price2\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("price2")));
				builder.append(",");
				builder.append("\"companyId\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("companyId")));
				builder.append(",");
				builder.append("\"companyname\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("companyname")));
				builder.append(",");
				builder.append("\"imgurl\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("imgurl")));
				builder.append(",");
				builder.append("\"img2url\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("img2url")));
				builder.append(",");
				builder.append("\"description\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("description")));
				builder.append(",");
				builder.append("\"servicetel\"");
				builder.append(":");
				builder.append(JSONObject.quote((String) ((HashMap) MyAttentionActivity.attentionList.get(j)).get("servicetel")));
				builder.append("}");
				// A comma follows every entry but the last, so two entries give {...},{...} with
				// no trailing comma.
				if (j != i - 1)
					builder.append(",");
			}
			break;
		}

		case 4:
			param = (String) msg.obj;
			new Thread(new SubmitAttentionTask(this, param)).start();
			break;

		case 5:

			// firstLoad is cleared after the check, so a later reply of "0" does not submit again.
			if (this.activity.firstLoad)
				this.activity.handler.sendEmptyMessage(4);
			this.activity.firstLoad = false;
			break;

		default:
			break;
		}
	}
}
