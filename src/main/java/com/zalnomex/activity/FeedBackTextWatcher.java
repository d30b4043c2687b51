/*
 * Runs after every edit of the feedback field. It saves the trimmed text as a draft and restores
 * the hint when the field is empty. Text longer than 140 characters is cut back to 140; otherwise
 * the length goes to the handler as code 4 so the counter updates.
 */
package com.zalnomex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.PreferenceStore;

final class FeedBackTextWatcher implements TextWatcher
{
  final FeedBackActivity activity;

  FeedBackTextWatcher(FeedBackActivity activity) {super();this.activity = activity;}

  @Override
  public final void afterTextChanged(Editable editable)
  {
	  // The draft is saved before the length check, so an over-long text is stored whole at first
	  // and then overwritten when the truncating setText fires this watcher again.
	  PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("FeedBackContent", activity.contentEdit.getText().toString().trim());
	  
	  if(activity.contentEdit.getText().toString().equals("")) activity.contentEdit.setHint(R.string.feedback_et);
	  
	  int len = activity.contentEdit.getText().length();
	  
	  // Feedback is limited to 140 characters
	  if(len > 140)
	  {
		  Toast.makeText(activity, "您输入的字数已超限...", Toast.LENGTH_LONG).show();
		  // setText fires this watcher again with exactly 140 characters, which takes the else
		  // branch and sets the counter to 0.
		  activity.contentEdit.setText(activity.contentEdit.getText().toString().substring(0, 140));
		  // Moves the cursor to the end of the truncated text.
		  activity.contentEdit.setSelection(140);
	  }
	  else
	  {
		  Message m = Message.obtain();
        m.what = 4;
        m.obj = len;
        activity.handler.sendMessage(m);
	  }
  }

  @Override
  public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

  @Override
  public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
