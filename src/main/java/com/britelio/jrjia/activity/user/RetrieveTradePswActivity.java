/*
 * Resets the trade password for the signed-in user. The phone number comes from UserSession and is
 * shown masked, while the user enters an ID number, an SMS code and a new password. onClick checks
 * network, ID number, code and password, then submitReset gets the session token and encrypts uid,
 * token, ID number, mobile, new password and code into one ctext parameter for the
 * reset-trade-password endpoint. If the token is empty, nothing is sent. initRootLayout and
 * onRetry both call submitReset again with the stored fields.
 */
package com.britelio.jrjia.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.CodeListener;
import com.britelio.jrjia.widget.TextEditPswView;
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class RetrieveTradePswActivity extends BaseActivity implements View.OnClickListener,
        ErrorCallback,CodeListener{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retrieve_trade_psw;
    }
    TextEditView idNumberView, codeView ;
    TextView mobileText;
    private TextEditPswView newPswView;
    Button confirmButton;
    /**
     * Trimmed inputs captured in onClick and reused by submitReset on every resubmission.
     */
    String idNumber, verifyCode;
    private String newPsw;
    /**
     * Session mobile, read once in initViews; it is used for the masked label and as the target of
     * both the code and the reset, so the user cannot change it on this screen.
     */
    private String mobile;
    @Override
    protected void initViews() {
        setTitle("找回交易密码");
        pageName = "RetrieveTradePswActivity";
        RelativeLayout idNumberLayout = (RelativeLayout) findViewById(R.id.et_id_number_psw);
        RelativeLayout codeLayout = (RelativeLayout) findViewById(R.id.et_authentication_code);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        mobile = UserSession.getMobile(this);
        // Masks the middle digits: for "12345678901", substring(0,3) is "123" and substring(7) is
        // "8901", giving "123****8901". A mobile shorter than 7 characters throws
        // StringIndexOutOfBoundsException here.
        String phone =  mobile.substring(0,3) + "****" + mobile.substring(7);
        mobileText.setText(phone);
        idNumberView = new TextEditView(this, idNumberLayout);
        idNumberView.setEditFocusAble();
        idNumberView.setLabelValue(getString(R.string.txt_id_number_psw));
        idNumberView.setEditHint(getString(R.string.txt_enter_your_id_number));
        // This only caps the length; InputValidator.checkIdNo checks the value on confirm.
        idNumberView.setEditMaxLength(18);
        codeView = new TextEditView(this, codeLayout);
        //验证码
        codeView.setCodeVisible(this);
        codeView.setLabelValue(getString(R.string.txt_authentication_code));
        codeView.setEditHint(getString(R.string.txt_enter_authentication_code));
        RelativeLayout newPswLayout = (RelativeLayout) findViewById(R.id.et_enter_new_trade_psw);
        newPswView = new TextEditPswView(this, newPswLayout);
        newPswView.setEditHint(getString(R.string.txt_hint_enter_new_trade_psw));
        newPswView.setLabelValue(getString(R.string.txt_label_new_psw));
        newPswView.setEditInputTypeToPassWord();
        newPswView.setEditMaxLength(16);
        confirmButton = (Button) findViewById(R.id.btn_confirm_trade_psw);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_trade_psw:
                // Disabled first so repeated taps cannot submit twice; each failed check
                // re-enables it before returning.
                confirmButton.setEnabled(false);
                if(!InputValidator.checkNetwork(this)){
                    confirmButton.setEnabled(true);
                    return;
                }
                // Inputs are read only after the network check passes, so a tap while offline
                // leaves the previously stored values unchanged.
                idNumber = idNumberView.getEditValue().trim();
                verifyCode = codeView.getEditValue().trim();
                newPsw = newPswView.getEditValue().trim();
                if (!InputValidator.checkIdNo(this, idNumber)) {
                    confirmButton.setEnabled(true);
                    return;
                }
                if (CommonUtil.isBlank(verifyCode)) {
                    ToastUtil.show(this, "验证码为空");
                    confirmButton.setEnabled(true);
                    return;
                }
                // checkPassword runs first and handles its own feedback; the explicit 6–16 length
                // check then follows with a trade-specific toast.
                if(!InputValidator.checkPassword(this,newPsw)){
                    confirmButton.setEnabled(true);
                    return;
                }
                // Example: "12345" has 5 characters and fails here; 16 is also the field's maximum
                // length, so longer input only arrives if the cap is changed.
                if(newPsw.length()<6||newPsw.length()>16){
                    ToastUtil.show(this, "请输入6到16位交易新密码");
                    confirmButton.setEnabled(true);
                    return;
                }
                submitReset();
                break;
        }
    }

    /**
     * Sends the code to the session mobile with type "2"; the login-reset screen uses "1".
     */
    @Override
    public void sendCode() {
        //验证码
        codeView.sendCode(this,mobile,"2");
    }

    private void submitReset() {
        Map<String,String> params = CommonUtil.getCommonParams();
        // Passes the activity as the ErrorCallback. An empty result means no request is sent, and
        // the case is reported to Bugly together with endpoint code 12008.
        String tk = UserSession.getToken(this, this);
        if("".equals(tk)){
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：12008"));
        } else {
            String ctext = "";
            try {
                String key = UserSession.getPrivateKey(this);
                // The user id is read from PrefsUtil under key "userid", while the revise screens
                // use UserSession.getUserId.
                String uid = PrefsUtil.getString(this, "userid", "");
                StringBuilder sb = new StringBuilder();
                sb.append("uid=");
                sb.append(uid);
                sb.append("&tk=");
                sb.append(tk);
                sb.append("&idno=");
                sb.append(idNumber);
                sb.append("&mobile=");
                sb.append(mobile);
                sb.append("&passwd=");
                sb.append(this.newPsw);
                sb.append("&verifyCode=");
                sb.append(this.verifyCode);
                sb.append("&ts=");
                // The plaintext joins uid, tk, idno, mobile, passwd, verifyCode and ts as
                // key=value pairs separated by '&', and is encrypted with the session key.
                ctext = AesCipher.encrypt(key,sb.toString());
            } catch (Exception e) {
                // A failed encryption is reported and leaves ctext empty; the post still goes out
                // with it.
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            params.put("ctext",ctext);
            // CODE_12008 tags this request; replies go to ResetTradePswResultListener or
            // ResetTradePswErrorListener.
            NetRequests.requestPost(false, "RetrieveTradePswActivity", ApiConfig.CODE_12008 ,
                    new ResetTradePswResultListener(this),
                    new ResetTradePswErrorListener(this),
                    ApiConfig.getResetTradePasswordUrl(),ApiConfig.getResetTradePasswordUrl(),
                    null,params);
        }
    }
    @Override
    public void initRootLayout() {
        // Implements ErrorCallback by resubmitting with the fields already stored from onClick.
        submitReset();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeView.cancelTimer();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Unlike the login-reset screen, this resubmits first and re-enables the confirm button
        // afterwards.
        submitReset();
        confirmButton.setEnabled(true);
    }
}
