/*
 * Tracks one touch gesture at a time: ACTION_DOWN records where a pull may begin and ACTION_UP
 * measures it, while the refreshing flag blocks a second refresh until the caller ends the first.
 */
package com.zalnomex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-to-refresh header row (layout head), so list positions start at 1.
 * Pulling down from the top by more than 60 dp starts onRefresh; onRefreshComplete resets the
 * header.
 */
public class MyListView extends ListView {
	private final View header;
	private final TextView tipsText;
	private final TextView lastUpdatedText;
	private final View progressBar;
	private final View arrowImage;
	private RefreshListener refreshListener;
	private boolean refreshing;
	/**
	 * -1 means no pull started at the top; any value of 0 or more is the down position in pixels.
	 */
	private float startY = -1;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.head, null);
		tipsText = (TextView) header.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
		progressBar = header.findViewById(R.id.head_progressBar);
		arrowImage = header.findViewById(R.id.head_arrowImageView);
		// false makes the header unselectable, and adding it shifts the adapter rows down by one.
		addHeaderView(header, null, false);
		// Sets the header's idle look before the first layout.
		onRefreshComplete();
	}

	public void setonRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Ends the refresh: the header shows the pull hint and the time of this update.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		tipsText.setText("下拉刷新");
		lastUpdatedText.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts while the header row is the first visible row can count as
			// a pull.
			startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (startY >= 0 && !refreshing && refreshListener != null
					&& event.getY() - startY > 60 * getResources().getDisplayMetrics().density) {
				refreshing = true;
				tipsText.setText("正在刷新...");
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.GONE);
				refreshListener.onRefresh();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
