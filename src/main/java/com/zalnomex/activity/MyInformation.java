/*
 * Shows the stored phone number and lets the user type a new one in a dialog. onCreate reads the
 * "MyInfo" JSON from preferences into nowPoint, level, phone, userName and zalnomexId, then shows
 * the separate "myPhoneNum" preference, or "空" when it is empty. The phone edit button builds an
 * AlertDialog around a fresh EditText held in phoneInput, watched by phoneWatcher, with
 * MyInformationSaveListener and MyInformationCancelListener on its buttons. These listeners and
 * the watcher are given this activity, and phoneInput and pendingPhone are package-visible fields.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformation extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton phoneButton;
	private ImageButton infoButton;

	TextView phoneView;
	String pendingPhone;
	private String zalnomexId;
	private String phone;
	private String nowPoint;
	private String userName;
	private String level;

	EditText phoneInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfo_back_button:
			finish();
			break;
		case R.id.myinfo_phonenumber_eidt_ib:
			// A new EditText is made on each click and replaces phoneInput, so listeners see only
			// the current dialog's field.
			phoneInput = new EditText(this);
			phoneInput.setGravity(Gravity.CENTER);
			FrameLayout fl = new FrameLayout(this);
			fl.addView(phoneInput, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));

			phoneInput.setHint("请输入您的手机号码...");

			phoneInput.setSelection(0);
			phoneInput.setGravity(Gravity.LEFT);
			// TYPE_CLASS_PHONE opens the phone keypad for the field.
			phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneInput.addTextChangedListener(phoneWatcher);
			AlertDialog.Builder b = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_info).setTitle("提示:")
					.setPositiveButton("确定", new MyInformationSaveListener(this))
					.setNegativeButton("取消", new MyInformationCancelListener(this));
			AlertDialog dialog = b.create();
			// The custom view is set after create() and before show().
			dialog.setView(fl);
			dialog.show();
			break;
		}
	}

	/**
	 * Field initialisers run before onCreate, so the watcher exists before any dialog uses it.
	 */
	TextWatcher phoneWatcher = new MyInformationTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation);

		// The default "" is not valid JSON, so new JSONObject throws JSONException, which is
		// caught, and all five fields stay null.
		String MyInfo = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(
				"MyInfo", "");
		try {
			JSONObject data = new JSONObject(MyInfo);
			// isNull is true for a missing key and for JSON null, so such keys leave the field
			// untouched.
			if (!data.isNull("nowpoint")) {
				nowPoint = data.getString("nowpoint");
				Log.i("MM", data.getString("nowpoint"));
			}
			if (!data.isNull("level")) {
				level = data.getString("level");
				Log.i("MM", data.getString("level"));
			}
			if (!data.isNull("phone")) {
				phone = data.getString("phone");
				Log.i("MM", data.getString("phone"));
			}
			if (!data.isNull("name")) {
				userName = data.getString("name");
				Log.i("MM", data.getString("name"));
			}
			if (!data.isNull("leguangid")) {
				zalnomexId = data.getString("leguangid");
				Log.i("MM", data.getString("leguangid"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		phoneView = (TextView) findViewById(R.id.myinfo_phonenumber);
		String myPhoneNum = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(
				"myPhoneNum", "");

		// This is a separate preference from the "phone" value read out of MyInfo above.
		if (myPhoneNum.equals("")) {
			phoneView.setText("空");
		} else {
			phoneView.setText(myPhoneNum);
		}

		// 后退
		backButton = (ImageButton) findViewById(R.id.myinfo_back_button);
		backButton.setOnClickListener(this);
		// 个人信息
		infoButton = (ImageButton) findViewById(R.id.myinfo_edit_ib);
		infoButton.setOnClickListener(this);

		phoneButton = (ImageButton) findViewById(R.id.myinfo_phonenumber_eidt_ib);
		phoneButton.setOnClickListener(this);
	}

	/**
	 * Back finishes the screen and still passes the key to super.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skipped in test mode; the same check guards onResume.
		if (!ZalnoMexApplication.getTestMode())
			com.a.a.a.a(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ZalnoMexApplication.getTestMode())
			com.a.a.a.b(this);

	}

}
