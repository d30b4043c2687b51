/*
 * Builds the settings list from a list of label strings, one row each, inflating a fresh row view
 * on every call instead of reusing the recycled one. Only row 1 has its button made visible, drawn
 * on or off according to SettingActivity.isPushOn(), so it acts as the push switch.
 */
package com.zalnomex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import com.zalnomex.R;

final class SettingAdapter extends BaseAdapter {

	public SettingAdapter(SettingActivity settingactivity, ArrayList arraylist) {
		super();
		activity = settingactivity;
		items = arraylist;
	}

	public final int getCount() {
		if (items == null)
			return 0;
		else
			return items.size();
	}

	public final Object getItem(int i) {
		// Returns the boxed position, not the label.
		return i;
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(final int position, View view,
			ViewGroup viewgroup) {
		view = activity.getLayoutInflater().inflate(R.layout.setting_listview_item, null);
		TextView textview = (TextView) view.findViewById(R.id.setting_listview_item_tv);
		Button button = (Button) view.findViewById(R.id.clear_button);
		textview.setText((CharSequence) items.get(position));

		if (1 == position) {
			button.setVisibility(View.VISIBLE);

			if(SettingActivity.isPushOn()){
				button.setBackgroundResource(R.drawable.switch_on);
			}else{
				button.setBackgroundResource(R.drawable.switch_off);
			}
		}
		// Every row's button gets a PushSwitchClickListener, though only row 1's button is made
		// visible here.
		button.setOnClickListener(new PushSwitchClickListener(this));

		return view;
	}

	final SettingActivity activity;
	private ArrayList items;
}
