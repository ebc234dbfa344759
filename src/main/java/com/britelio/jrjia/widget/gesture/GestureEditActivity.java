/*
 * Sets a gesture pattern in two passes. The edit-mode GestureContentView hands each drawn code to
 * the anonymous callback, which rejects codes under 4 points and keeps the first valid one in
 * mFirstPassword, showing it on the PatternThumbView. A matching second code has its md5 stored
 * under the user's gesture key, the error count and first-set flag written, and the screen
 * finished. A different second code keeps the first one, so only the reset button returns to step
 * one. Cancel and back both go through cancelSetting, which turns the user's lock flag off before
 * finishing.
 */
package com.britelio.jrjia.widget.gesture;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.patternlock.PatternThumbView;

/**
 * 功能：设置手势密码，需要两次绘制相同的手势
 * 不继承 BaseActivity：BaseActivity.onStart 在未设置手势时会再次打开本页面。
 */
public class GestureEditActivity extends Activity implements View.OnClickListener {
    private TextView mTextTitle;
    private TextView mTextCancel;
    private PatternThumbView mLockIndicator;
    TextView mTextTip;
    private FrameLayout mGestureContainer;
    GestureContentView mGestureContentView;
    TextView mTextReset;

    // 第一次绘制的手势，还没画时为 null
    String mFirstPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        setUpViews();
        setUpListeners();
    }

    private void setUpViews() {
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        mLockIndicator = (PatternThumbView) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextReset = (TextView) findViewById(R.id.text_reset);

        mTextTitle.setText(getString(R.string.set_gesture_pattern));
        mTextTip.setText(getString(R.string.gesture_setpattern_tip));
        // Reset only shows once a first pattern has been drawn.
        mTextReset.setText(getString(R.string.gesture_reset_tip));
        mTextReset.setVisibility(View.INVISIBLE);
        // Starts the thumbnail from an empty code, the same call the reset button makes.
        updateCodeList("");

        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, false, "",
                new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        // Checked before anything else, so a short draw such as "123" never
                        // becomes the first pattern and never counts as a mismatch; mFirstPassword
                        // keeps whatever it held.
                        if (!isInputPassValidate(inputCode)) {
                            showError("最少链接4个点, 请重新输入");
                            mGestureContentView.clearDrawlineState(0L);
                            return;
                        }
                        // First valid pass: the code is kept and shown on the thumbnail, and the
                        // board is cleared at once so the second draw starts empty.
                        if (mFirstPassword == null) {
                            mFirstPassword = inputCode;
                            updateCodeList(inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            mTextTip.setText(getString(R.string.setup_gesture_pattern_again));
                            mTextReset.setVisibility(View.VISIBLE);
                        } else if (inputCode.equals(mFirstPassword)) {
                            // Stored as the md5 that GestureVerifyActivity compares against, with its
                            // failure count cleared. The flag skips the verify screen on the caller's
                            // next start.
                            PrefsUtil.putString(GestureEditActivity.this,
                                    UserSession.getGestureKey(GestureEditActivity.this),
                                    CommonUtil.md5(inputCode));
                            // Resets the failure count, so a new pattern starts with no failed
                            // tries behind it.
                            PrefsUtil.putInt(GestureEditActivity.this, Constants.KEY_ERR_TIME, 0);
                            PrefsUtil.putBoolean(GestureEditActivity.this,
                                    Constants.KEY_FIRST_SET_GESTURE_PASSWORD, true);
                            mGestureContentView.clearDrawlineState(0L);
                            // Nothing further runs here once the pattern is stored; the screen is
                            // closed.
                            GestureEditActivity.this.finish();
                        } else {
                            // The first pattern is kept; the wrong one stays drawn for 1300 ms.
                            showError("与上一次绘制不一致，请重新绘制");
                            mGestureContentView.clearDrawlineState(1300L);
                        }
                    }

                    // Never reached: GestureDrawline only calls the checked callbacks when built
                    // with isVerify true, and this board is built with false.
                    @Override
                    public void checkedSuccess() {
                    }

                    @Override
                    public void checkedFail() {
                    }
                });
        // Puts the points and lines into the container laid out in activity_gesture_edit.
        mGestureContentView.setParentView(mGestureContainer);
    }

    private void setUpListeners() {
        mTextCancel.setOnClickListener(this);
        mTextReset.setOnClickListener(this);
    }

    final void showError(String message) {
        // Wraps the message in a red font tag and renders it with Html.fromHtml; the shake draws
        // the eye to the new tip.
        mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" + message + "</font>"));
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mTextTip.startAnimation(shake);
    }

    final void updateCodeList(String inputCode) {
        mLockIndicator.setDraw(inputCode);
    }

    /**
     * At least 4 points, e.g. "123" fails and "1234" passes.
     */
    final boolean isInputPassValidate(String inputPassword) {
        return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4;
    }

    /**
     * Leaving without a gesture turns the lock off for this user (the switch in PersonalActivity),
     * or BaseActivity.onStart would open this screen again at once.
     */
    final void cancelSetting() {
        PrefsUtil.putBoolean(this, UserSession.getFlagKey(this), false);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                cancelSetting();
                break;
            // 重新设置：回到第一步
            case R.id.text_reset:
                // With mFirstPassword null, the next valid draw is taken as the first pattern
                // again.
                mFirstPassword = null;
                updateCodeList("");
                mTextTip.setText(getString(R.string.gesture_setpattern_tip));
                mTextReset.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelSetting();
            // Returning true consumes the key, so the default back handling does not run;
            // cancelSetting already finishes the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
