/*
 * Shows the unlock screen, which checks a drawn gesture against the stored one and counts failures
 * across visits. onCreate reads the stored gesture and the failure count from preferences, then
 * builds the views; the GestureContentView calls back with success or failure. Both callbacks
 * write the check time to "app_actime" and the count to "errTime", and onResume reads these on the
 * next visit and may reset the count. Success closes the screen. Five failures, or the forget
 * link, send the user to LoginActivity, and the back key does not leave.
 */
package com.britelio.jrjia.widget.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;

/**
 * 功能：手势密码接入界面
 */
public class GestureVerifyActivity extends Activity implements View.OnClickListener {
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

    private RelativeLayout mTopLayout;
    private TextView mTextTitle, mTextCancel;
    private ImageView mImgUserLogo;
    private TextView mTextPhoneNumber;
    TextView mTextTip;
    private FrameLayout mGestureContainer;
    GestureContentView mGestureContentView;
    private TextView mTextForget;

    private String mParamPhoneNumber;
    private int mParamIntentCode;
    /**
     * Failed attempts, kept in pref "errTime" until an unlock or a new gesture; at 5 only logging
     * in again unlocks.
     */
    int errTime;
    private long mExitTime = 0;

    private String passwordGet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        // The stored gesture is read under a per-user key from UserSession; when nothing is
        // stored, the MD5 of a fixed digit string is used instead.
        passwordGet = PrefsUtil
                .getString(GestureVerifyActivity.this,
                        UserSession.getGestureKey(GestureVerifyActivity.this),
                        CommonUtil.md5("1235789"));
        // The count is loaded from preferences, so a count reached on an earlier visit survives
        // the screen being closed and reopened.
        errTime = PrefsUtil.getInt(this, "errTime", 0);
        ObtainExtraData();
        setUpViews();
        setUpListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //对手势密码进行判断   如果距离上次操作超过10S  重新计数记录；已错满5次则不重置
        long actual = PrefsUtil.getLong2(GestureVerifyActivity.this, "app_actime", 0);
        long time = System.currentTimeMillis();
        // Example: with errTime 3 and the last check 12000 ms ago, the tip and count clear; at
        // 8000 ms ago they stay. The reset is saved too, so onCreate reads 0 next time.
        if (errTime < 5 && time - actual > 10000L) {
            mTextTip.setText("");
            errTime = 0;
            PrefsUtil.putInt(GestureVerifyActivity.this, "errTime", errTime);
        }
    }

    private void ObtainExtraData() {
        // The phone number comes from the "mobile" preference, not from the intent; only the
        // intent code is read from the extras, and it defaults to 0.
        mParamPhoneNumber = PrefsUtil.getString(this, "mobile", "");
        mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
    }

    private void setUpViews() {
        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);

        // Shows the masked number; an empty or short number leaves this text blank.
        mTextPhoneNumber.setText(getProtectedMobile(mParamPhoneNumber));
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, true, passwordGet,
                new GestureDrawline.GestureCallBack() {

                    // Left empty; this screen acts only on the check results.
                    @Override
                    public void onGestureCodeInput(String inputCode) {
                    }

                    // Records the check time in "app_actime", clears the failure count and closes
                    // the screen at once, with no delay on clearing the lines. After 5 failures a
                    // right pattern counts as one more failure: only logging in again unlocks.
                    @Override
                    public void checkedSuccess() {
                        if (errTime >= 5) {
                            checkedFail();
                            return;
                        }
                        long time = System.currentTimeMillis();
                        PrefsUtil.putLong2(GestureVerifyActivity.this, "app_actime", time);
                        PrefsUtil.putInt(GestureVerifyActivity.this, "errTime", 0);
                        mGestureContentView.clearDrawlineState(0L);
                        GestureVerifyActivity.this.finish();

                    }

                    @Override
                    public void checkedFail() {
                        // The count keeps rising past 5, and every further failure shows the
                        // dialog again.
                        errTime++;
                        long time = System.currentTimeMillis();
                        PrefsUtil.putLong2(GestureVerifyActivity.this, "app_actime", time);
                        PrefsUtil.putInt(GestureVerifyActivity.this, "errTime", errTime);
                        // Unlike a success, a wrong pattern stays drawn for 1300 ms before its
                        // lines clear.
                        mGestureContentView.clearDrawlineState(1300L);
                        mTextTip.setVisibility(View.VISIBLE);
                        if (errTime >= 5) {
                            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>无法进行验证</font>"));
                            CommonDialog commonDialog = CommonDialog.getInstance();
                            commonDialog.show(GestureVerifyActivity.this, "错误超过5次，请重新登陆", new ConfirmListener() {
                                @Override
                                public void confirm() {
                                    Intent i = new Intent(GestureVerifyActivity.this, LoginActivity.class);
                                    i.putExtra("from", "GestureVerifyActivity");
                                    GestureVerifyActivity.this.startActivity(i);
                                    GestureVerifyActivity.this.finish();
                                }
                            });
                            // With the cancel button hidden, confirming is the only way out of the
                            // dialog, and it leads to LoginActivity.
                            commonDialog.hideCancelButton();
                        } else {
                            // Remaining tries are 5 - errTime; for example, errTime 2 shows 3.
                            mTextTip.setText(Html
                                    .fromHtml("<font color='#c70c1e'>密码错误,还可以输入 " + (5 - errTime) + " 次" + "</font>"));
                        }
                        Animation shake = AnimationUtils.loadAnimation(
                                GestureVerifyActivity.this, R.anim.shake);
                        mTextTip.startAnimation(shake);
                    }
                });
        mGestureContentView.setParentView(mGestureContainer);
    }

    private void setUpListeners() {
        mTextCancel.setOnClickListener(this);
        mTextForget.setOnClickListener(this);
    }

    private String getProtectedMobile(String mobile) {
        String protectedMobile = "";
        // Example: "12345678901" becomes "123****8901"; digits after the eleventh are dropped, and
        // null, empty or shorter input gives "".
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            protectedMobile = mobile.subSequence(0, 3) + "****"
                    + mobile.subSequence(7, 11);
        }
        return protectedMobile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_forget_gesture:
                // Takes the same route as the dialog after five failures: it opens LoginActivity
                // with the "from" extra and finishes this screen.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("from", "GestureVerifyActivity");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the back key
        // does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
