/*
 * Lets the user recommend friends by phone number. The send button checks the user's own number
 * and a "#"-separated list of friend numbers, builds a JSON request body into requestBody and
 * sends message 0 to RecommendFriendsHandler. The user's number comes from the "myPhoneNum"
 * preference shown in myPhoneView, with "空" meaning none, and can be edited through a dialog with
 * RecommendFriendsSaveListener, RecommendFriendsCancelListener and a RecommendFriendsTextWatcher.
 * Both the back key and the back button leave through goBack.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnomex.R;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RecommendFriendsActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton phoneButton;
	private ImageButton sendButton;
	private String myPhone;
	TextView myPhoneView;
	EditText friendInput;
	EditText phoneInput;
	String userPhone;
	String requestBody;

	Handler handler = new RecommendFriendsHandler(this);

	private void goBack() {
		finish();
		// The SDK version string is parsed as an integer; the fade is used from 5 up.
		if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5) {
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, RecommendFriendsActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 后退
		case R.id.recommendfriends_back_button:
			goBack();
			break;
		// 发送
		case R.id.recommand_above_goodfriend_ib:
			// This local shadows the userPhone field, which this method leaves unchanged.
			String userPhone = myPhoneView.getText().toString().trim();
			// "空" is the text onCreate shows when no number is stored.
			if (userPhone.equals("空")) {
				Toast.makeText(this, "推荐人号码不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}else if (!FileUtil.isPhoneNumber(userPhone)) {
				Toast.makeText(this, "推荐人号码不合理！", Toast.LENGTH_SHORT).show();
				break;
			} else if (friendInput.getText().toString().equals("")) {
				Toast.makeText(this, "好友号码不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The text is trimmed and split on "#", so "A#B" yields two numbers, and each one must
			// pass the checks below.
			String[] array = friendInput.getText().toString().trim().split("#");

			for (int i = 0; i < array.length; i++) {
				if (!FileUtil.isPhoneNumber(array[i])) {
					Toast.makeText(this, "输入的电话号码不合理！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Any friend number equal to the user's own number stops the send.
				if (array[i].equals(userPhone)) {
					Toast.makeText(this, "本人不可以推荐自己哦！", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			StringBuilder sb = new StringBuilder();
			sb.append("{");
			sb.append("\"phone\"");
			sb.append(":");
			// The user's number is inserted as it stands; it has already passed isPhoneNumber.
			sb.append("\"" + userPhone + "\"");
			sb.append(",");
			sb.append("\"referencephone\"");
			sb.append(":");
			try {
				// The friend field, untrimmed as typed, is URL-encoded in GBK, so each "#" is
				// written as %23.
				sb.append("\"" + URLEncoder.encode(friendInput.getText().toString(), "GBK")
						+ "\"");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sb.append(",");
			sb.append("\"phoneuserid\"");
			sb.append(":");
			sb.append("\"" + DeviceInfo.getUuid() + "\"");
			sb.append("}");
			// E.g. reference={"phone":"A","referencephone":"B%23C","phoneuserid":"..."} with the
			// device UUID last.
			requestBody = "reference=" + sb.toString();
			// requestBody is set before message 0 is sent, so it is in place when the handler
			// processes that message.
			handler.sendEmptyMessage(0);
			break;
		case R.id.edit_ib:
			// A new EditText is made on each click and replaces phoneInput, as in MyInformation.
			phoneInput = new EditText(this);
			phoneInput.setGravity(Gravity.CENTER);
			FrameLayout fl = new FrameLayout(this);
			fl.addView(phoneInput, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));

			phoneInput.setHint("请输入您的手机号码...");

			phoneInput.setSelection(0);
			phoneInput.setGravity(Gravity.LEFT);
			phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneInput.addTextChangedListener(phoneWatcher);

			AlertDialog.Builder b = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("提示:").setPositiveButton("确定", new RecommendFriendsSaveListener(this))
					.setNegativeButton("取消", new RecommendFriendsCancelListener(this));

			AlertDialog dialog = b.create();
			dialog.setView(fl);
			dialog.show();
			break;
		}
	}

	TextWatcher phoneWatcher = new RecommendFriendsTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendfriends);
		// Sets the window to 32-bit RGBA pixels.
		getWindow().setFormat(PixelFormat.RGBA_8888);

		backButton = (ImageButton) findViewById(R.id.recommendfriends_back_button);
		backButton.setOnClickListener(this);

		friendInput = (EditText) findViewById(R.id.recommendfriends_phonenum);
		myPhoneView = (TextView) findViewById(R.id.myPhone_num_content);
		// Read once here; the shown text changes later only if something sets myPhoneView again.
		myPhone = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("myPhoneNum", "");
		if (myPhone.equals("")) {
			myPhoneView.setText("空");
		} else {
			myPhoneView.setText(myPhone);
		}

		phoneButton = (ImageButton) findViewById(R.id.edit_ib);

		phoneButton.setOnClickListener(this);
		sendButton = (ImageButton) findViewById(R.id.recommand_above_goodfriend_ib);
		sendButton.setOnClickListener(this);
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// Returns false for every key without calling super, so only the back key has an effect.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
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
