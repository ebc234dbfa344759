/*
 * Changes the signed-in user's login password from the old password, a new one and a confirmation.
 * onClick checks network, the 6–16 length of all three entries and that the new and confirm
 * entries match. submitReset then gets the session token, encrypts uid, token, old and new
 * passwords with pwdtype "1" into ctext, and posts to the modify-password endpoint, with the
 * activity acting as both response and error listener. On an "ok" reply onSuccess logs the user
 * out and opens LoginActivity; otherwise it shows the server's error. initRootLayout and onRetry
 * resubmit the stored passwords.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.TextEditPswView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class ReviseLoginPswActivity extends BaseActivity implements View.OnClickListener,
        ErrorCallback, RequestErrorListener, ResponseListener{

    private RelativeLayout oldPswLayout,newPswLayout;
    private TextEditPswView oldPswView,newPswView;
    private TextView forgetText;
    private RelativeLayout confirmLayout;
    private TextEditPswView confirmPswView;
    private Button submitButton;
    /**
     * Set on every click before the switch and read later by submitReset; the confirmation stays
     * local because only the match check needs it.
     */
    String oldPsw,newPsw;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_revise_loginpsw;
    }

    @Override
    protected void initViews() {
        pageName = "ReviseLoginPswActivity";
        setTitle("登录密码");
        oldPswLayout = (RelativeLayout) findViewById(R.id.et_old_login_psw);
        newPswLayout = (RelativeLayout) findViewById(R.id.et_new_login_psw);
        confirmLayout = (RelativeLayout) findViewById(R.id.et_confirm_new_login_psw);
        oldPswView = new TextEditPswView(this,oldPswLayout);
        oldPswView.setLabelValue(getString(R.string.txt_label_old_login_psw));
        oldPswView.setEditHint(getString(R.string.txt_hint_enter_old_login_psw));
        oldPswView.setEditInputTypeToPassWord();
        oldPswView.setEditMaxLength(16);
        newPswView = new TextEditPswView(this,newPswLayout);
        newPswView.setLabelValue(getString(R.string.txt_label_new_login_psw));
        newPswView.setEditHint(getString(R.string.txt_hint_enter_new_login_psw));
        newPswView.setEditInputTypeToPassWord();
        newPswView.setEditMaxLength(16);
        confirmPswView = new TextEditPswView(this,confirmLayout);
        confirmPswView.setLabelValue("确认密码");
        confirmPswView.setEditHint("请再输一次新密码");
        confirmPswView.setEditInputTypeToPassWord();
        confirmPswView.setEditMaxLength(16);
        // Removes the old-password row's margins; the cast requires that row's parent to be a
        // LinearLayout, otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oldPswLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        oldPswLayout.setLayoutParams(layoutParams);
        submitButton = (Button)findViewById(R.id.btn_revise_login_psw);
        forgetText = (TextView) findViewById(R.id.tv_forget_login_psw);
        forgetText.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Read before the switch, so these values refresh on every click this listener handles,
        // not only on submit.
        oldPsw = oldPswView.getEditValue().trim();
        newPsw = newPswView.getEditValue().trim();
        String confirmPsw = confirmPswView.getEditValue().trim();
        switch (view.getId()) {
            case R.id.btn_revise_login_psw:
                // Disabled before the checks to block double submission; each failing check
                // re-enables it.
                submitButton.setEnabled(false);
                if(!InputValidator.checkNetwork(this)){
                    submitButton.setEnabled(true);
                    return;
                }
                // Each entry must be 6 to 16 characters after trimming: " abc123 " trims to 6
                // characters and passes, while "abc12" fails.
                if(TextUtils.isEmpty(oldPsw)||oldPsw.length()<6||oldPsw.length()>16){
                    ToastUtil.show(this, "请输入6到16位登录旧密码");
                    submitButton.setEnabled(true);
                    return;
                }
                if(TextUtils.isEmpty(newPsw)||newPsw.length()<6||newPsw.length()>16){
                    ToastUtil.show(this, "请输入6到16位登录新密码");
                    submitButton.setEnabled(true);
                    return;
                }
                if(TextUtils.isEmpty(confirmPsw)||confirmPsw.length()<6||confirmPsw.length()>16){
                    ToastUtil.show(this, "请输入6到16位确认密码");
                    submitButton.setEnabled(true);
                    return;
                }
                // Compared after trimming, so "pass1234" and "pass1234 " count as equal.
                if(!newPsw.equals(confirmPsw)){
                    ToastUtil.show(this, "两次输入不一致，请重新输入");
                    submitButton.setEnabled(true);
                    return;
                }
                submitReset();
                break;
            case R.id.tv_forget_login_psw:
                startActivity(new Intent(this, RetrieveLoginPswActivity.class));
                break;
        }
    }

    void submitReset() {
        Map<String,String> params = CommonUtil.getCommonParams();
        String tk = UserSession.getToken(this, this);
        // With an empty token no request is sent, and the case is reported to Bugly under 12006
        // instead.
        if("".equals(tk)){
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：12006"));
        } else {
            String uid = UserSession.getUserId(this);
            String key = UserSession.getPrivateKey(this);
            String ctext = "";
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("uid=");
                sb.append(uid);
                sb.append("&tk=");
                sb.append(tk);
                sb.append("&oldpasswd=");
                sb.append(oldPsw);
                sb.append("&newpasswd=");
                sb.append(newPsw);
                // pwdtype "1" marks a login-password change; the trade screen posts to the same
                // endpoint and request code with "2".
                sb.append("&pwdtype=");
                sb.append("1");
                sb.append("&ts=");
                ctext = AesCipher.encrypt(key,sb.toString());
            } catch (Exception e) {
                // If encryption throws, the failure is reported and ctext stays empty; that empty
                // value is still posted.
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            params.put("ctext",ctext);
            // The activity is both ResponseListener and RequestErrorListener, so replies arrive in
            // onSuccess and request failures in onRequestError.
            NetRequests.requestPost(false, "ReviseLoginPswActivity", ApiConfig.CODE_12006 ,this,this,
                    ApiConfig.getModifyPasswordUrl(),ApiConfig.getModifyPasswordUrl(),null,params);
        }
    }
    @Override
    public <T> void onSuccess(int requestCode, T response, String msg, String msgCode, String errMsg) {
        // The comparison ignores case, so "ok" and "OK" both count as success; the session is
        // cleared before the login screen opens, so the user signs in again.
        if("ok".equalsIgnoreCase(msg)){
            ToastUtil.show(this, "登录密码修改成功");
            UserSession.logout(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // The button is re-enabled only when errMsg is non-null.
            if(errMsg!=null){
                ToastUtil.show(this,errMsg);
                submitButton.setEnabled(true);
            }
        }
    }
    @Override
    public void initRootLayout() {
        // Resubmits the stored passwords without re-validating them.
        submitReset();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        submitButton.setEnabled(true);
        submitReset();
    }

    @Override
    public void onRequestError(int requestCode) {
        // Any request failure re-enables submit so the user can try again; requestCode is not
        // inspected.
        submitButton.setEnabled(true);
    }
}
