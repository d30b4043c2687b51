/*
 * Keeps the poster viewer in step with the gallery selection. It stores the position in
 * HaiBaoDMShow.currentIndex, swaps the previous and next button images, and updates the page
 * counter text.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnomex.R;

final class PageSelectionListener implements AdapterView.OnItemSelectedListener {
	final HaiBaoDMShow owner;
	/**
	 * Set once a page after the first is selected, so the first-page toast shows only on returning
	 * to page 0, not on the initial selection.
	 */
	boolean pageMoved;

	PageSelectionListener(HaiBaoDMShow owner) {
		this.owner = owner;
		this.pageMoved = false;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		HaiBaoDMShow.currentIndex = position;
		if (position > 0)
			pageMoved = true;
		if (position == 0) {
			owner.previousButton.setBackgroundResource(R.drawable.bot_left_disable);
			// This disabled next image is replaced below unless page 0 is also the last page.
			owner.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
			if (pageMoved) {
				Toast.makeText(owner, "已是第一页...", Toast.LENGTH_SHORT).show();
				pageMoved = false;
			}
		} else {
			owner.previousButton.setBackgroundResource(R.drawable.bot_left_enable);
		}
		// With a single image, position 0 is also the last page, so both toasts can show.
		if (position == owner.images.size() - 1) {
			owner.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
			Toast.makeText(owner, "已是最后一页...", Toast.LENGTH_SHORT).show();
		} else {
			owner.nextButton.setBackgroundResource(R.drawable.bot_right_enable);
		}
		// The counter is one-based: position 2 of 5 images reads 3/5.
		owner.countText.setText(new StringBuilder(String.valueOf(position + 1))
				.append("/").append(owner.images.size()).toString());
	}

	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
