/*
 * Runs the phone-and-password login screen. When no private key is stored, initData fetches the
 * system config, and it also keeps the caller's currentPage, type, url and from extras. A login
 * tap validates network, phone and password in turn, then sendLoginRequest posts the AES-encrypted
 * credentials. After login, jumpAfterLogin picks the next screen from type and currentPage, and
 * checkGestureLock may open the gesture editor. The activity is on the event bus from initData to
 * onDestroy.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.activity.share.ShareIncomeMainActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.SessionCallback;
import com.britelio.jrjia.common.models.LoginConfig;
import com.britelio.jrjia.common.models.event.BuyBeforeEvent;
import com.britelio.jrjia.common.models.event.RegisterEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.LoadingDialog;
import com.britelio.jrjia.widget.TextEditPswView;
import com.britelio.jrjia.widget.TextEditView;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.britelio.jrjia.widget.gesture.GestureVerifyActivity;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, SessionCallback {

    TextEditView phoneEdit;

    TextEditPswView passwordEdit;

    RelativeLayout phoneLayout;

    RelativeLayout passwordLayout;

    Button loginButton;

    TextView forgetPassView;

    TextView registerView;

    ImageView leftBackView;

    /**
     * 顶部布局，适配沉浸式状态栏
     */
    RelativeLayout headerLayout;

    String mobile;

    private String password;

    private String sessionKey;

    private String currentPage;

    String type;

    String url;

    /**
     * Set from the intent. checkGestureLock and goBack act on the values "PersonalActivity" and
     * "GestureVerifyActivity", and checkGestureLock clears it to an empty string once handled.
     */
    private String from;

    int counter = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        pageName = "LoginActivity";
        phoneLayout = (RelativeLayout) findViewById(R.id.phone);
        passwordLayout = (RelativeLayout) findViewById(R.id.password);
        phoneEdit = new TextEditView(this, phoneLayout);
        phoneEdit.setLabelBackGround(R.drawable.ic_person);
        phoneEdit.setEditHint(getString(R.string.txt_hint_name));
        passwordEdit = new TextEditPswView(this, passwordLayout);
        passwordEdit.setLabelBackGround(R.drawable.ic_password);
        passwordEdit.setEditHint(getString(R.string.txt_hint_pass));
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        forgetPassView = (TextView) findViewById(R.id.forget_pass);
        forgetPassView.setOnClickListener(this);
        registerView = (TextView) findViewById(R.id.register);
        registerView.setOnClickListener(this);
        setTitleBarHidden(true);
        leftBackView = (ImageView) findViewById(R.id.login_btn_left);
        leftBackView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        BusProvider.register(this);
        // Read here only to decide whether the config fetch is needed; sendLoginRequest reads the
        // key again before using it.
        sessionKey = UserSession.getPrivateKey(this);
        // With no stored private key, the system config is fetched first. The progress shown here
        // is hidden in onSysConfigLoaded.
        if (CommonUtil.isBlank(sessionKey)) {
            showProgress();
            UserSession.fetchSysConfig(this, this);
        }
        currentPage = getIntent().getStringExtra("currentPage");
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
    }

    /**
     * RegisterEvent
     *
     * @param registerEvent 注册事件
     */
    @Subscribe
    public void onRegisterEvent(RegisterEvent registerEvent) {
        // Any finished RegisterEvent on the bus closes this screen; other events leave it open.
        if (registerEvent.isFinished()) {
            finish();
        }
    }

    @Override
    protected void adjustTitleBarPadding() {
        headerLayout = (RelativeLayout) findViewById(R.id.rl_login);
        if (headerLayout != null) {
            // The cast requires the header's parent to be a LinearLayout. From KitKat on, the
            // header grows by the status-bar height and the status bar turns translucent. Example:
            // a 48px header with a 24px status bar becomes 72px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.height += CommonUtil.getStatusBarHeight(this);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            headerLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_left:
                goBack();
                break;
            case R.id.btn_login:
                mobile = phoneEdit.getEditValue().trim();
                password = passwordEdit.getEditValue().trim();
                // The button is disabled before validation to block a double tap. Each failed
                // check re-enables it, while a passed check leaves it disabled as the request
                // runs.
                loginButton.setEnabled(false);
                if (!InputValidator.checkNetwork(this)) {
                    loginButton.setEnabled(true);
                } else if (!InputValidator.checkPhone(this, mobile)) {
                    loginButton.setEnabled(true);
                } else if (!InputValidator.checkPassword(this, password)) {
                    loginButton.setEnabled(true);
                } else {
                    LoadingDialog.show(this, v);
                    sendLoginRequest();
                }
                break;
            case R.id.forget_pass:// 忘记密码
                startActivity(new Intent(this, RetrieveLoginPswActivity.class));
                break;
            case R.id.register:// 注册
                startActivity(new Intent(this, RegisterTelePhoneActivity.class).putExtra("currentPage", currentPage).putExtra("type", type).putExtra("url", url));
                break;
        }
    }

    public void sendLoginRequest() {
        // Read again because the config fetch started in initData may have stored the key after
        // that first read.
        sessionKey = UserSession.getPrivateKey(this);
        Map<String, String> params = new HashMap<>();
        params.put("ctype", "4");
        // If encryption throws, the exception is reported to Bugly and the request still goes out
        // with an empty ctext.
        String encrypted = "";
        try {
            encrypted = AesCipher.encrypt(sessionKey, "udid=" + CommonUtil.getUdid(this) + "&ver=" + CommonUtil.getVersionName(this)
                    + "&mobile=" + mobile + "&passwd=" + password
                    + "&devtoken=" + UserSession.getDeviceToken(this) + "&ts=");
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        params.put("ctext", encrypted);
        // Sent as request code CODE_12003. The reply is parsed into LoginConfig and goes to
        // LoginResultListener, and failures go to LoginErrorListener; both hold this activity.
        NetRequests.requestPost(false, "LoginActivity", ApiConfig.CODE_12003, new LoginResultListener(this), new LoginErrorListener(this), ApiConfig.getLoginUrl(), ApiConfig.getLoginUrl(), LoginConfig.class, params);
    }

    final void checkGestureLock() {
        // Coming from PersonalActivity clears the saved gesture, sets reset_gesture_password and
        // empties from, so control falls to the else branch. With the gesture now blank and the
        // flag true or unset, the gesture editor opens and this screen finishes.
        if (from != null && "PersonalActivity".equals(from)) {
            PrefsUtil.putString(this, UserSession.getGestureKey(this), "");
            PrefsUtil.putBoolean(this, "reset_gesture_password", true);
            from = "";
        }
        // Coming from GestureVerifyActivity, the saved gesture is cleared and the flag set true,
        // then GestureEditActivity opens and this screen finishes.
        if (!CommonUtil.isBlank(from) && "GestureVerifyActivity".equals(from)) {
            PrefsUtil.putString(this, UserSession.getGestureKey(this), "");
            PrefsUtil.putBoolean(this, UserSession.getFlagKey(this), true);
            from = "";
            startActivity(new Intent(this, GestureEditActivity.class));
            finish();
        } else {
            // Otherwise the editor opens only when no gesture is saved and the flag is true; a
            // missing flag counts as true.
            String gestureKey = PrefsUtil.getString(this, UserSession.getGestureKey(this), "");
            boolean gestureFlag = PrefsUtil.getBoolean(this, UserSession.getFlagKey(this), true);
            if (CommonUtil.isBlank(gestureKey) && gestureFlag) {
                startActivity(new Intent(this, GestureEditActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onSysConfigLoaded() {
        hideProgress();
    }

    @Override
    protected void onRetry() {
        // A retry resends the login with the current mobile and password fields and re-enables the
        // button right away.
        super.onRetry();
        sendLoginRequest();
        loginButton.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                r = true;
                break;
            default:
                r = super.onKeyDown(keyCode, event);
                break;
        }

        return r;
    }

    private void goBack() {
        // Unless the caller is one of these five pages, leaving returns to HomeActivity on tab 1.
        // A null currentPage fails every equals test, so it also goes home.
        if (        !"guarantee".equals(currentPage)
                && !"activity".equals(currentPage)
                && !"webView".equals(currentPage)
                && !"webViewInviteIncome".equals(currentPage)
                && !"BuyBeforeHintActivity".equals(currentPage)
                ) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("homeactivitytabnum", 1));
        }
        // 手势密码锁跳转 忘记密码
        if (!CommonUtil.isBlank(from) && "GestureVerifyActivity".equals(from)) {
            // From the gesture check screen, going back reopens GestureVerifyActivity before this
            // screen finishes.
            startActivity(new Intent(this, GestureVerifyActivity.class));
        }
        finish();
    }

    final void jumpAfterLogin() {
        Intent intent = new Intent();
        // type takes priority over currentPage, so type "mine" opens HomeActivity tab 4 whatever
        // the page. Otherwise the first matching currentPage wins, and any other value, null
        // included, goes to tab 1.
        if ("mine".equals(type)) {// 个人中心
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("homeactivitytabnum", 4);
        } else if ("activity".equals(currentPage)) {// 活动
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("homeactivitytabnum", 3);
        } else if ("BuyBeforeHintActivity".equals(currentPage)) {
            BusProvider.post(new BuyBeforeEvent("login"));
            intent.setClass(this, BuyBeforeHintActivity.class);
        } else if ("webView".equals(currentPage)) {// 回到webview页面
            // The webView case hands off to LoginWebviewRunnable on the main thread and returns
            // early. It skips startActivity, finish and the gesture check below.
            new Handler(Looper.getMainLooper()).post(new LoginWebviewRunnable(this));
            return;
        } else if ("webViewInviteIncome".equals(currentPage)) {// 邀请收益页面
            intent.setClass(this, ShareIncomeMainActivity.class);
        } else {// 默认首页
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("homeactivitytabnum", 1);
        }
        startActivity(intent);
        // finish only marks the activity to close, so checkGestureLock still runs afterwards and
        // may start the gesture editor over the chosen screen.
        finish();
        // 检查手势密码设置
        checkGestureLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep delivering
        // events to a destroyed activity.
        BusProvider.unregister(this);
    }

}
