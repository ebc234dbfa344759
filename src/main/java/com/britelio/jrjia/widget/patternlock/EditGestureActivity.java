/*
 * Lets the user set a gesture by drawing it twice. The PatternView built in setUpViews reports
 * each finished drawing to callback. The callback rejects codes shorter than four, keeps the first
 * valid one and shows it in the thumbnail, then compares the next valid one to it. A match is
 * saved under "patternPSWD" and opens HomeActivity. The reset link clears the thumbnail so the
 * next valid drawing becomes the new first one, and the back key is swallowed.
 */
package com.britelio.jrjia.widget.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * 设置手势密码页面，需要两次绘制相同的手势
 */
public class EditGestureActivity extends Activity implements View.OnClickListener {
    private FrameLayout fl_gerture;

    TextView txt_tip, txt_reset;
    PatternView patternView;
    private PatternThumbView pattern_tip;

    /**
     * Stays true until a valid first drawing is kept; after that, every valid drawing is compared
     * to mFirstPassword until a reset sets this back.
     */
    boolean isFirstInput = true;
    String mFirstPassword;

    GestureCallBack callback = new GestureCallBack() {
        @Override
        public void onGestureInputCode(String password) {
            // A too-short drawing changes no state, so the user stays on the same step.
            if (!lessFourPointValidate(password)) {
                txt_tip.setText(Html
                        .fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
                patternView.clearLineState(0L);
            } else {
                if (isFirstInput) {
                    mFirstPassword = password;
                    updateTipPattern(password);
                    patternView.clearLineState(0L);
                    txt_tip.setText(Html
                            .fromHtml("<font color='#c70c1e'>请再输一遍</font>"));
                    txt_reset.setText(getString(R.string.gesture_reset_tip));
                    txt_reset.setClickable(true);
                } else {
                    if (password.equals(mFirstPassword)) {
                        txt_tip.setText(Html
                                .fromHtml("<font color='#c70c1e'>设置成功</font>"));
                        PrefsUtil.putString(getApplicationContext(), "patternPSWD", password);
                        patternView.clearLineState(0L);
                        Intent intent = new Intent(EditGestureActivity.this, HomeActivity.class);
                        startActivity(intent);
                        EditGestureActivity.this.finish();
                    } else {
                        txt_tip.setText(Html
                                .fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                        // A mismatch stays visible for 1500 ms, and isFirstInput stays false, so
                        // the next drawing is compared to the same first one.
                        patternView.clearLineState(1500L);
                    }
                }
                // Runs after both branches, so in effect it changes state only after the first
                // valid drawing.
                isFirstInput = false;
            }

        }

        // Left empty, like checkFailed; this screen uses only onGestureInputCode.
        @Override
        public void checkSuccess() {
        }

        @Override
        public void checkFailed() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gesture);
        setUpViews();
        init();
    }

    private void setUpViews() {
        txt_tip = (TextView) findViewById(R.id.txt_tip);
        txt_reset = (TextView) findViewById(R.id.txt_reset);
        txt_reset.setClickable(false);
        pattern_tip = (PatternThumbView) findViewById(R.id.pattern_tip);

        fl_gerture = (FrameLayout) findViewById(R.id.fl_gerture);
        patternView = new PatternView(EditGestureActivity.this, false, "",
                callback);

        patternView.setParentView(fl_gerture);

        // The thumbnail starts empty, before any drawing.
        updateTipPattern("");
    }

    private void init() {
        txt_reset.setOnClickListener(this);
    }


    final boolean lessFourPointValidate(String password) {
        // Only the string length is checked: null, "" and "123" fail, while "1235" passes.
        if (TextUtils.isEmpty(password) || (password.length() < 4)) {
            return false;
        } else {
            return true;
        }
    }

    final void updateTipPattern(String password) {
        pattern_tip.setDraw(password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reset:
                updateTipPattern("");
                // mFirstPassword is not cleared here, but the next valid drawing overwrites it.
                isFirstInput = true;
                txt_tip.setText(getString(R.string.gesture_setpattern_tip));
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming both the down and the up back events keeps the user on this screen until a
        // gesture is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
