/*
 * Collects feedback text and optional contact details and prepares them for sending. A send is
 * rejected within five minutes of the static lastSubmitTime. The send branch of onClick builds a
 * JSON string by hand, with the content and contact URL-encoded as GBK, puts "feedback=" before it
 * in postData, and sends message 1 to FeedBackHandler. The draft is saved to preferences under
 * FeedBackContent on every send attempt and restored in onCreate, where message 4 passes its
 * length to the handler.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackActivity extends Activity implements OnClickListener {

	/**
	 * Starts at 0, so the first send passes the five-minute check. It changes only through
	 * setLastSubmitTime.
	 */
	private static long lastSubmitTime = 0L;

	private String contentText;

	private String phoneId;

	private StringBuilder jsonBuilder;

	/**
	 * "feedback=" followed by the hand-built JSON, filled just before message 1 is sent.
	 */
	String postData;

	private ImageButton backButton;

	private ImageButton submitButton;

	TextView countText;

	private ImageButton clearButton;

	private EditText contactEdit;

	EditText contentEdit;

	private String versionId;

	Handler handler = new FeedBackHandler(this);

	TextWatcher textWatcher = new FeedBackTextWatcher(this);

	/**
	 * Finishes the screen, with the slide animation on SDK versions above 5.
	 */
	final void exit() {
		finish();
		if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5) {
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}

	}

	public static void setLastSubmitTime(long lastSubmitTime) {
		FeedBackActivity.lastSubmitTime = lastSubmitTime;
	}

	public static void start(Context context) {

		context.startActivity(new Intent(context, FeedBackActivity.class));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.feedback_back_button:
			exit();
			break;

		case R.id.send:
			String s = "";
			s = contactEdit.getText().toString().trim();
			// A blank contact field is sent as "无".
			if (s == "" || s.equals("")) {
				s = "无";
			}

			// 如果可以提交.
			if ((System.currentTimeMillis() - lastSubmitTime) > 300000) {
				phoneId = DeviceInfo.getUuid();
				contentText = contentEdit.getText().toString().trim();
				// The draft is stored before the empty check, so an empty field overwrites any
				// saved draft with "".
				PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
						.putString("FeedBackContent", contentText);
				versionId = FileUtil.getVersionName(1);
				if (contentText.equals("")) {
					Toast.makeText(this, "请输入反馈内容。", Toast.LENGTH_SHORT).show();
				} else {
					// phoneid and versionid are inserted as they are. content and connectmethod
					// are URL-encoded as GBK, so quotes and non-ASCII characters become percent
					// escapes inside the JSON strings.
					jsonBuilder = new StringBuilder();
					jsonBuilder.append("{");
					jsonBuilder.append("\"phoneid\"");
					jsonBuilder.append(":");
					jsonBuilder.append("\"" + phoneId + "\"");
					jsonBuilder.append(",");
					jsonBuilder.append("\"content\"");
					jsonBuilder.append(":");
					try {
						jsonBuilder.append("\""
								+ URLEncoder.encode(contentText, "GBK") + "\"");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					jsonBuilder.append(",");
					jsonBuilder.append("\"versionid\"");
					jsonBuilder.append(":");
					jsonBuilder.append("\"" + versionId + "\"");
					jsonBuilder.append(",");
					jsonBuilder.append("\"connectmethod\"");
					jsonBuilder.append(":");
					try {
						jsonBuilder.append("\""
								+ URLEncoder.encode(s, "GBK") + "\"");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					jsonBuilder.append("}");

					postData = "feedback="
							+ jsonBuilder.toString();

					handler.sendEmptyMessage(1);
				}
			} else {
				Toast.makeText(this, "反馈信息频率过高，请稍候... ", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.word_count_imagebtn:
			// The confirm dialog appears only when the content field has text.
			if (contentEdit.getText().length() != 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("注意").setMessage("清除文字 ？")
						.setPositiveButton("确定", new ClearContentListener(this))
						.setNegativeButton("取消", new DialogCancelListener(this))
						.create().show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.feedback);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		backButton = (ImageButton) findViewById(R.id.feedback_back_button);
		backButton.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.feedback_et);
		contentEdit.addTextChangedListener(textWatcher);
		String str = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(
				"FeedBackContent", "");
		// With no saved draft, the hint is shown. Otherwise the draft is restored with the cursor
		// at its end, and its length goes to the handler with message 4.
		if (str.equals("")) {
			contentEdit.setHint(R.string.feedback_et);
		} else {
			contentEdit.setText(str);
			contentEdit.setSelection(contentEdit.getText().toString()
					.length());
			Message msg = Message.obtain();
			msg.obj = contentEdit.getText().length();
			msg.what = 4;
			handler.sendMessage(msg);
		}

		contactEdit = (EditText) findViewById(R.id.feedback_connect_et);
		submitButton = (ImageButton) findViewById(R.id.send);
		submitButton.setOnClickListener(this);

		countText = (TextView) findViewById(R.id.word_count);
		clearButton = (ImageButton) findViewById(R.id.word_count_imagebtn);
		clearButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.a(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.b(this);
		}
	}

}
