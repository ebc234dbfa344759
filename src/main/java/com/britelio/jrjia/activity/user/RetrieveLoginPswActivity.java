/*
 * Lets a user reset the login password with a phone number, an SMS verification code and a new
 * password, without using a session token. initViews wraps three layout blocks in TextEditView and
 * TextEditPswView helpers. Tapping the code button calls sendCode, which records the phone number
 * and has the code view send a code. Tapping confirm checks network, phone, code and password
 * length, then submitReset encrypts every field into one ctext parameter and posts it. Replies go
 * to ResetLoginPswResultListener and ResetLoginPswErrorListener, and onRetry resends the fields
 * stored from the last confirm tap.
 */
package com.britelio.jrjia.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.CodeListener;
import com.britelio.jrjia.widget.TextEditPswView;
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class RetrieveLoginPswActivity extends BaseActivity implements View.OnClickListener, CodeListener{

    private TextEditView phoneView;
    private TextEditView codeView;
    private TextEditPswView newPswView;
    /**
     * Set only in sendCode, so confirm validates the number captured when a code was last
     * requested, not what the phone field holds at confirm time.
     */
    private String phone;
    /**
     * Trimmed verification code, read again on each confirm tap and reused by submitReset.
     */
    private String code;
    Button confirmButton;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retrieve_loginpsw;
    }
    private String pageKey = "login";
    @Override
    protected void initViews() {
        setTitle("找回登录密码");
        pageName = "RetrieveLoginPswActivity";
        RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.et_phone_number);
        RelativeLayout codeLayout = (RelativeLayout) findViewById(R.id.et_authentication_code);
        phoneView = new TextEditView(this, phoneLayout);
        phoneView.setLabelValue(getString(R.string.txt_phone_number));
        phoneView.setEditHint(getString(R.string.txt_hint_enter_your_number));
        phoneView.setEditInputTypeToNum();
        phoneView.setEditMaxLength(11);
        codeView = new TextEditView(this, codeLayout);
        //验证码
        codeView.setCodeVisible(this);
        codeView.setLabelValue(getString(R.string.txt_authentication_code));
        codeView.setEditHint(getString(R.string.txt_enter_authentication_code));
        RelativeLayout newPswLayout = (RelativeLayout) findViewById(R.id.et_enter_new_psw);
        newPswView = new TextEditPswView(this, newPswLayout);
        newPswView.setEditHint(getString(R.string.txt_hint_enter_new_login_psw));
        newPswView.setLabelValue(getString(R.string.txt_label_new_psw));
        newPswView.setEditInputTypeToPassWord();
        // The 16-character cap matches the upper bound checked in onClick, so the length check
        // there mostly rejects entries under 6 characters after trimming.
        newPswView.setEditMaxLength(16);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                code = codeView.getEditValue().trim();
                // Disabled before validation so repeated taps cannot queue duplicate requests;
                // every early return below re-enables it.
                confirmButton.setEnabled(false);
                if(!InputValidator.checkNetwork(this)){
                    confirmButton.setEnabled(true);
                    return;
                }
                if (!InputValidator.checkPhone(this,phone)) {
                    confirmButton.setEnabled(true);
                    return;
                }
                if (CommonUtil.isBlank(code)) {
                    ToastUtil.show(this, "验证码为空");
                    confirmButton.setEnabled(true);
                    return;
                }
                // Example: "  abc12  " trims to "abc12", which is 5 characters, so it fails the
                // 6–16 check and shows the toast.
                password = newPswView.getEditValue().trim();
                if(TextUtils.isEmpty(password)||password.length()<6||password.length()>16){
                    ToastUtil.show(this, "请输入6到16位密码");
                    confirmButton.setEnabled(true);
                    return;
                }
                submitReset();
                break;
        }
    }

    /**
     * Shared between onClick and submitReset; onRetry reuses whatever value was last stored here.
     */
    String password;
    @Override
    public void sendCode() {
        // Captures the phone number, then has the code view send a code to it with type "1"; the
        // trade-password screen passes "2" to the same call.
        phone = phoneView.getEditValue().trim();
        //验证码
        codeView.sendCode(this,phone,"1");
    }

    private void submitReset(){
        // Common parameters come from CommonUtil; the form fields travel only inside the encrypted
        // ctext entry added below.
        Map<String, String> params = CommonUtil.getCommonParams();
        String ctext = "";
        try {
            // Fields are joined as key=value pairs separated by '&' (passwd, verifyCode, ts,
            // mobile, udid) and AES-encrypted with the key from UserSession.getPrivateKey.
            String plainText = "passwd=" + password
                    + "&verifyCode=" + code
                    + "&ts=" + ""
                    + "&mobile=" + phone
                    + "&udid=" + CommonUtil.getUdid(this);
            ctext = AesCipher.encrypt(UserSession.getPrivateKey(this),plainText);
        } catch (Exception e) {
            // If encryption throws, the exception is reported to Bugly and ctext stays empty; the
            // request is still posted.
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        params.put("ctext", ctext);
        // CODE_12005 tags this call, and the reset-password URL is passed for both URL arguments.
        NetRequests.requestPost(false, "RetrieveLoginPswActivity", ApiConfig.CODE_12005,
                new ResetLoginPswResultListener(this),
                new ResetLoginPswErrorListener(this), ApiConfig.getResetPasswordUrl(),
                ApiConfig.getResetPasswordUrl(), null, params);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the code view's timer when the screen is destroyed.
        codeView.cancelTimer();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Re-enables confirm and resends the fields stored from the last confirm tap, without
        // re-running the checks in onClick.
        confirmButton.setEnabled(true);
        submitReset();
    }
}
