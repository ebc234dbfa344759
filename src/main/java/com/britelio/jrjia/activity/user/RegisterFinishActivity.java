/*
 * Completes registration: the user enters a verification code and a password for the mobile number
 * passed in by the previous screen. A finish tap checks the password, then sendRegisterRequest
 * posts the AES-encrypted details. RegisterResultListener takes the results and this activity
 * takes request errors. jumpAfterRegister chooses the next screen from type and currentPage, as
 * the login screen does, and may open the gesture editor.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.activity.share.ShareIncomeMainActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.models.RegisterConfig;
import com.britelio.jrjia.common.models.event.BuyBeforeEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.CodeListener;
import com.britelio.jrjia.widget.TextEditPswView;
import com.britelio.jrjia.widget.TextEditView;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class RegisterFinishActivity extends BaseActivity implements View.OnClickListener, RequestErrorListener, CodeListener {

    RelativeLayout codeLayout;//验证码输入行

    TextEditView codeEdit;

    RelativeLayout pswLayout;//输入密码行

    TextEditPswView pswEdit;

    Button finishButton;

    String mobile;

    private String password;

    private String verifyCode;

    private String sessionKey;

    private String currentPage;

    String type;

    String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_finish;
    }

    @Override
    protected void initViews() {
        pageName = "RegisterFinishActivity";
        setTitle(getString(R.string.register_title));
        codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
        codeEdit = new TextEditView(this, codeLayout);
        // Registers this activity as the CodeListener, whose sendCode requests a code for the
        // stored mobile.
        codeEdit.setCodeVisible(this);
        codeEdit.setEditInputTypeToNum();
        codeEdit.setLabelValue(getString(R.string.txt_label_verify_code));
        codeEdit.setEditHint(getString(R.string.txt_code_input_tips));
        pswLayout = (RelativeLayout) findViewById(R.id.rl_psw);
        pswEdit = new TextEditPswView(this, pswLayout);
        pswEdit.setLabelValue(getString(R.string.txt_label_set_psw));
        pswEdit.setEditHint(getString(R.string.txt_psw_input_tips));
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mobile comes from RegisterTelePhoneActivity, which checked it with checkPhone.
        // currentPage, type and url are passed along from that screen's own intent.
        mobile = getIntent().getStringExtra("mobile");
        currentPage = getIntent().getStringExtra("currentPage");
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Disabled to block a second tap. A rejected password re-enables it, and
                // onRequestError re-enables it after a failed request.
                finishButton.setEnabled(false);
                password = pswEdit.getEditValue().trim();
                if (!InputValidator.checkPassword(this, password)) {
                    finishButton.setEnabled(true);
                } else {
                    // The verification code is trimmed but not validated locally before sending.
                    verifyCode = codeEdit.getEditValue().trim();
                    sendRegisterRequest();
                }
                break;
        }
    }

    public void sendRegisterRequest() {
        // Read at send time so the latest stored session key is used.
        sessionKey = UserSession.getPrivateKey(this);
        Map<String, String> params = new HashMap<>();
        params.put("ctype", "4");
        // An encryption failure is reported to Bugly and the request is still sent with an empty
        // ctext.
        String encrypted = "";
        try {
            // Compared with the login payload, this one adds the verification code, the channel as
            // market, and the current timestamp as ts.
            encrypted = AesCipher.encrypt(sessionKey, "udid=" + CommonUtil.getUdid(this) + "&ver=" + CommonUtil.getVersionName(this)
                    + "&mobile=" + mobile + "&passwd=" + password + "&verifyCode=" + verifyCode
                    + "&market=" + CommonUtil.getUmengChannel(this)
                    + "&devtoken=" + UserSession.getDeviceToken(this) + "&inviteCode="
                    + "&ts=" + CommonUtil.getTimestamp());
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        params.put("ctext", encrypted);
        // Sent as request code CODE_12002 with RegisterConfig as the parsed type; this activity
        // itself is the error listener.
        NetRequests.requestPost(false, "RegisterFinishActivity", ApiConfig.CODE_12002, new RegisterResultListener(this), this, ApiConfig.getRegisterUrl(), ApiConfig.getRegisterUrl(), RegisterConfig.class, params);
    }

    @Override
    public void sendCode() {
        codeEdit.sendCode(this, mobile, "0");
    }

    final void checkGestureLock() {
        // Opens the gesture editor when no gesture is saved and the flag is true or unset. Unlike
        // the login version it never calls finish itself, because jumpAfterRegister has already
        // done so.
        String gestureKey = PrefsUtil.getString(this, UserSession.getGestureKey(this), "");
        boolean gestureFlag = PrefsUtil.getBoolean(this, UserSession.getFlagKey(this), true);
        if (CommonUtil.isBlank(gestureKey) && gestureFlag) {
            startActivity(new Intent(this, GestureEditActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the code row's timer together with the screen.
        codeEdit.cancelTimer();
    }

    @Override
    public void onRequestError(int retType) {
        // A failed request shows the busy message and re-enables the button, so finish can be
        // tapped again.
        ToastUtil.showBusyMessage(this);
        finishButton.setEnabled(true);
    }

    final void jumpAfterRegister() {
        Intent intent = new Intent();
        // type "mine" wins over currentPage. After that the first matching page applies, and a
        // null or unknown page lands on HomeActivity tab 1.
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
            // The webView case posts RegisterWebviewRunnable to the main thread and returns before
            // startActivity, finish and the gesture check.
            new Handler(Looper.getMainLooper()).post(new RegisterWebviewRunnable(this));
            return;
        } else if ("webViewInviteIncome".equals(currentPage)) {// 邀请收益页面
            intent.setClass(this, ShareIncomeMainActivity.class);
        } else {// 默认首页
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("homeactivitytabnum", 1);
        }
        // After finish, checkGestureLock can still start the gesture editor over the chosen
        // screen.
        startActivity(intent);
        // 注册成功
        finish();
        // 检查手势密码设置
        checkGestureLock();
    }
}
