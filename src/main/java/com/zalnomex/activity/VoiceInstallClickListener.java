package com.zalnomex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class VoiceInstallClickListener implements DialogInterface.OnClickListener
{

	final SearchActivity	activity;

	VoiceInstallClickListener(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i)
	{
		// Opens the app store's search for a voice search app; without a store only the dialog closes.
		dialoginterface.dismiss();
		try
		{
			// Uri.encode percent-encodes the query so its non-ASCII text is valid inside the URI.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode("语音搜索"))));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
