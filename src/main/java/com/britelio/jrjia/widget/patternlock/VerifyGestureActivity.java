/*
 * Screen that asks for the stored gesture pattern. onCreate reads the pattern and flags from
 * preferences; with no stored pattern it goes straight to LoginActivity. Otherwise a PatternView
 * is built with the stored pattern, and its callback drives the outcome. Success clears the lines,
 * opens HomeActivity if the isLoginPage flag was set, resets that flag and closes. Each failure
 * lowers the remaining attempts and shows them; at zero the stored pattern is cleared and
 * LoginActivity opens. The forgotten-pattern link clears the pattern and the flag and also opens
 * LoginActivity.
 */
package com.britelio.jrjia.widget.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * 手势密码验证页面。
 * 验证成功后关闭本页面，若为登录页面则进入首页；忘记手势密码后转到登录页面。
 */
public class VerifyGestureActivity extends Activity implements OnClickListener {

	private ImageView mImgUserLogo;
	private TextView mTextUserName;
	TextView mTextTip;// 提示语
	private FrameLayout mGestureContainer;// 容器
	private TextView mTextForget;// 忘记手势密码
	PatternView mPatternView;
	/**
	 * Stored pattern, passed to PatternView, which checks the user's input against it.
	 */
	private String patternPSWD="";
	private String nameString;
	/**
	 * Read from preferences in onCreate; true means a success leads on to HomeActivity.
	 */
	boolean isLoginPage = false; // 是否登录页面
	/**
	 * Remaining attempts. Saved with the instance state, so a rotated or re-created screen goes on
	 * counting down instead of starting again at 5.
	 */
	int psdInputMaxCount = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_pattern);
		if (savedInstanceState != null) {
			// Restored before anything else so the countdown carries on across re-creation.
			psdInputMaxCount = savedInstanceState.getInt("psdInputMaxCount", 5);
		}
		patternPSWD = PrefsUtil.getString(getApplicationContext(),"patternPSWD","");
		// With no stored pattern there is nothing to check, so the user must log in again;
		// setUpViews is skipped and no PatternView is built.
		if(TextUtils.isEmpty(patternPSWD)){
			Intent intent = new Intent(VerifyGestureActivity.this, LoginActivity.class);
			startActivity(intent);
			VerifyGestureActivity.this.finish();
		}else{
			nameString = PrefsUtil.getString(getApplicationContext(),"username","username");
			isLoginPage = PrefsUtil.getBoolean(getApplicationContext(), "isLoginPage", false);
			setUpViews();
			setUpListeners();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("psdInputMaxCount", psdInputMaxCount);
	}

	private void setUpViews() {
		// 用户头像
		mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
		mTextUserName = (TextView) findViewById(R.id.text_user_name);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
		mTextUserName.setText(nameString);
		// 设置logo
		mImgUserLogo.setImageResource(R.drawable.shoushi_user_logo);
		mPatternView = new PatternView(VerifyGestureActivity.this,
				true, patternPSWD, new GestureCallBack() {
			@Override
			public void onGestureInputCode(String gestureCode) {}

			@Override
			public void checkSuccess() {
				// A delay of 0 clears the drawn line at once.
				mPatternView.clearLineState(0);
				if(isLoginPage){

					Intent intent = new Intent(getApplicationContext(),
							HomeActivity.class);
					startActivity(intent);
				}
				//切换回默认状态
				PrefsUtil.putBoolean(getApplicationContext(), "isLoginPage", false);
				VerifyGestureActivity.this.finish();
			}
			/** 验证失败之后，显示提示语 */
			@Override
			public void checkFailed() {
				psdInputMaxCount--;
				// Example: starting at 5, the fifth failure brings the count to 0; the stored
				// pattern is then erased, so the next visit goes to login.
				if(psdInputMaxCount<=0){
					PrefsUtil.putString(getApplicationContext(), "patternPSWD", "");
					Intent intent = new Intent(VerifyGestureActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
				// The wrong pattern stays drawn for 1500 ms before the line is cleared.
				mPatternView.clearLineState(1500);
				mTextTip.setVisibility(View.VISIBLE);
				mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误,"
						+ "还可再试" + psdInputMaxCount + "次</font>"));
			}
		});
		mPatternView.setParentView(mGestureContainer);
	}

	private void setUpListeners() {
		mTextForget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forget_gesture:
			// 忘记手势密码
			// 清空手势密码
			PrefsUtil.putString(getApplicationContext(),"patternPSWD","");
			PrefsUtil.putBoolean(getApplicationContext(), "isLoginPage", false);
			Intent intent = new Intent(VerifyGestureActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/** 屏蔽系统返回键 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and the up events are consumed, so Back never leaves this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true; // 屏蔽系统的返回键
		}
		return super.dispatchKeyEvent(event);
	}

}
