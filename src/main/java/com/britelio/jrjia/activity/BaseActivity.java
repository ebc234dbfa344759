/*
 * Base for the app's screens. onCreate loads a shared shell layout, adds the subclass layout into
 * it, and then calls the hooks in a fixed order: initViews, title-bar padding, back button,
 * initData. The network-error view and the progress overlay are added to and removed from the same
 * root frame. onStart compares the time stored by onPause against a timeout and login and gesture
 * preferences, and may open the gesture verify or gesture setup screen. onResume and onPause
 * report page and session time to analytics under pageName.
 */
package com.britelio.jrjia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.StatusBarHelper;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.ProgressbarLayout;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.britelio.jrjia.widget.gesture.GestureVerifyActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends Activity {

    protected ImageView leftButton;
    protected String pageName; // for umeng analytics
    private LayoutInflater inflater;
    protected ImageView rightButton;
    private TextView titleView;
    private View contentView;
    /**
     * Package-private so that RetryClickListener can disable it while a retry is running.
     */
    Button retryButton;
    private View networkErrorView;
    private ProgressbarLayout progressLayout;
    protected StatusBarHelper baseHelper;
    private FrameLayout rootLayout;
    private RelativeLayout titleBar;
    /**
     * Only read by adjustTitleBarPadding, which runs right after initViews, so a subclass must
     * call setTitleBarHidden inside initViews for it to count.
     */
    private boolean titleBarHidden;

    /**
     * Return 0 to add no content view of your own.
     */
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_base);
        inflater = LayoutInflater.from(this);
        if (getLayoutResId() != 0) {
            contentView = inflater.inflate(getLayoutResId(), rootLayout, false);
        }
        // Inflated once here and reused by every showNetworkError and hideNetworkError call.
        networkErrorView = inflater.inflate(R.layout.layout_network_error, rootLayout, false);
        // Must come before initViews so that subclasses can find their own views with
        // findViewById.
        initRootLayout();
        PushAgent.getInstance(this).onAppStart();
        // Set before initViews so that a subclass's own pageName replaces this default.
        pageName = "baseactivity";
        initViews();
        // Runs after initViews so that a hidden title bar is left unpadded.
        adjustTitleBarPadding();
        initLeftButton();
        initData();
    }

    private void initRootLayout() {
        rootLayout = (FrameLayout) findViewById(R.id.parentView);
        if (contentView != null) {
            rootLayout.addView(contentView);
        }

        retryButton = (Button) networkErrorView.findViewById(R.id.btn_try);
        // A click disables the button and calls onRetry; showNetworkError enables it again.
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public void showNetworkError() {
        // Removing the view first keeps a second call from adding a view that already has a
        // parent, which would throw IllegalStateException. It also puts the error view back on top
        // of any views added later.
        rootLayout.removeView(networkErrorView);
        rootLayout.addView(networkErrorView);
        if (retryButton != null) {
            retryButton.setEnabled(true);
        }
    }

    public void hideNetworkError() {
        rootLayout.removeView(networkErrorView);
    }

    /**
     * Does nothing by default; subclasses override it to reload after the retry button is tapped.
     */
    protected void onRetry() {
    }

    /**
     * Looks the title view up on each call and does nothing if the layout has none.
     */
    protected void setTitle(String title) {
        titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Stores the flag read by adjustTitleBarPadding and sets the title bar to GONE.
     */
    protected void setTitleBarHidden(boolean hidden) {
        titleBarHidden = hidden;
        titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected void initLeftButton() {
        leftButton = (ImageView) findViewById(R.id.btn_left);
        if (leftButton != null) {
            leftButton.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * Expects the layout to contain btn_right and makes it visible.
     */
    protected void setRightButton(int imageId) {
        rightButton = (ImageView) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageDrawable(getResources().getDrawable(imageId));
    }

    /**
     * On KitKat and later it makes the status bar translucent and grows the bar by the status-bar
     * height so its content stays below it; for example, a 48px bar with a 24px status bar becomes
     * 72px. The cast requires the bar's parent to be a LinearLayout, and each call adds the height
     * again.
     */
    protected void adjustTitleBarPadding() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        if (titleBar != null && !titleBarHidden) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.height += CommonUtil.getStatusBarHeight(this);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            titleBar.setLayoutParams(layoutParams);
        }
    }

    public void showProgress() {
        // Keeps at most one progress overlay; it is added last so it covers the content.
        if (progressLayout == null) {
            progressLayout = new ProgressbarLayout(this);
            rootLayout.addView(progressLayout);
        }
    }

    public void hideProgress() {
        if (progressLayout != null) {
            // Clearing the reference lets the next showProgress create and add a new overlay.
            rootLayout.removeView(progressLayout);
            progressLayout = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The time stored by onPause, or 0 if none; with 0, the elapsed-time test below always
        // passes.
        long lastAccessTime = PrefsUtil.getLong2(this, "app_actime", 0L);
        boolean firstSetGesture = PrefsUtil.getBoolean(this, "first_set_gesture_password", false);
        boolean gestureStatus = PrefsUtil.getBoolean(this, UserSession.getFlagKey(this), true);
        String gestureCode = PrefsUtil.getString(this, UserSession.getGestureKey(this), "");
        boolean isLogin = UserSession.isLoggedIn(this);
        boolean fromRobo = PrefsUtil.getBoolean(this, "from_robo", false);
        boolean resetGesturePsw = PrefsUtil.getBoolean(this, "reset_gesture_password", false);
        // The verify screen opens when the user is logged in, the gesture lock is on, more than
        // TIMEOUT_MILLIS_LONG has passed since the last pause, this is not a LoginActivity
        // (checked through toString), a gesture code is stored, and neither one-shot flag is set.
        if (isLogin && gestureStatus && System.currentTimeMillis() - lastAccessTime > Constants.TIMEOUT_MILLIS_LONG && !toString().contains("LoginActivity") && !CommonUtil.isBlank(gestureCode) && !firstSetGesture && !fromRobo) {
            startActivity(new Intent(this, GestureVerifyActivity.class));
        } else if (isLogin && gestureStatus && CommonUtil.isBlank(gestureCode) && !resetGesturePsw) {
            startActivity(new Intent(this, GestureEditActivity.class));
        }

        // These three flags are one-shot: they are cleared as soon as one onStart has read them.
        if (firstSetGesture) {
            PrefsUtil.putBoolean(this, "first_set_gesture_password", false);
        }
        if (fromRobo) {
            PrefsUtil.putBoolean(this, "from_robo", false);
        }
        if (resetGesturePsw) {
            PrefsUtil.putBoolean(this, "reset_gesture_password", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);

        // Each BaseActivity screen stamps this on pause, so the timeout counts from the last pause
        // of any screen.
        PrefsUtil.putLong2(this, "app_actime", System.currentTimeMillis());

    }
}
