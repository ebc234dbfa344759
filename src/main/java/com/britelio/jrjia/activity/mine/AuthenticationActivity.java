/*
 * Collects a real name, an ID number and a trade password, then submits them for identity
 * verification with request 12009. The click handler runs the checks in this order: network, ID
 * number, non-empty name, password length. Each failed check re-enables the submit button.
 * submitAuth builds one query string from the user id, token and the entered values, then encrypts
 * it with the user's private key. It posts only that ciphertext, along with the common parameters,
 * and hands the reply to separate callback objects.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, ErrorCallback {


    Button submitButton;
    private RelativeLayout nameLayout;
    private RelativeLayout idNumberLayout;
    private RelativeLayout passwordLayout;

    private TextEditView nameEdit;
    private TextEditView idNumberEdit;
    private TextEditView passwordEdit;
    String name;
    String idNumber;
    /**
     * Read from the "from" intent extra, with 0 as the default.
     */
    int from;
    private String password;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_autentication;
    }

    @Override
    protected void initViews() {
        pageName = "AuthenticationActivity";
        setTitle("身份认证");
        nameLayout = (RelativeLayout) findViewById(R.id.et_user_name);
        idNumberLayout = (RelativeLayout) findViewById(R.id.et_id_number);
        passwordLayout = (RelativeLayout) findViewById(R.id.et_user_password);
        nameEdit = new TextEditView(this, nameLayout);
        nameEdit.setLabelValue(getString(R.string.txt_autentication_name));
        nameEdit.setEditHint(getString(R.string.txt_enter_you_name));
        nameEdit.setEditInputTypeToPerName();
        idNumberEdit = new TextEditView(this, idNumberLayout);
        idNumberEdit.setLabelValue(getString(R.string.txt_you_id_number));
        idNumberEdit.setEditHint(getString(R.string.txt_enter_your_id_number));
        // At most 18 characters can be typed into the ID number field.
        idNumberEdit.setEditMaxLength(18);
        passwordEdit = new TextEditView(this, passwordLayout);
        passwordEdit.setLabelValue(getString(R.string.txt_user_psw));
        passwordEdit.setEditHint(getString(R.string.txt_enter_your_psw));
        passwordEdit.setEditInputTypeToPassWord();
        // The 16-character input cap matches the upper bound checked in onClick.
        passwordEdit.setEditMaxLength(16);

        // A single LayoutParams object with zero margins is shared by all three rows; the cast
        // requires that the rows sit in a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
        linearParams.setMargins(0, 0, 0, 0);
        nameLayout.setLayoutParams(linearParams);
        idNumberLayout.setLayoutParams(linearParams);
        passwordLayout.setLayoutParams(linearParams);

        submitButton = (Button) findViewById(R.id.btn_autentication);
        submitButton.setOnClickListener(this);
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // All three values are read and trimmed on every click, so surrounding spaces never reach
        // the checks or the request.
        name = nameEdit.getEditValue().trim();
        idNumber = idNumberEdit.getEditValue().trim();
        password = passwordEdit.getEditValue().trim();
        switch (view.getId()) {
            case R.id.btn_autentication:
                // Disabled first to block repeat taps; every failing branch below turns it back
                // on, and the submitting branch leaves it off.
                submitButton.setEnabled(false);
                if (InputValidator.checkNetwork(this)) {
                    if (InputValidator.checkIdNo(this, idNumber)) {
                        if (!TextUtils.isEmpty(name)) {
                            // The length is counted after trimming: "12345" (5) is rejected,
                            // "123456" (6) and a 16-character value pass.
                            if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 16) {
                                submitAuth();
                            } else {
                                ToastUtil.show(this, "请输入6到16位交易密码");
                                submitButton.setEnabled(true);
                            }
                        } else {
                            ToastUtil.show(this, "姓名不能为空");
                            submitButton.setEnabled(true);
                        }
                    } else {
                        submitButton.setEnabled(true);
                    }
                } else {
                    submitButton.setEnabled(true);
                }
                break;
        }
    }

    private void submitAuth() {
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            // Without a token nothing is sent, and the button stays disabled.
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：12009"));
        } else {
            Map<String, String> param = CommonUtil.getCommonParams();
            String uid = PrefsUtil.getString(this, "userid", "");
            String privateKey = UserSession.getPrivateKey(this);
            // The ts key is left without a value; the whole string is encrypted, and plain values
            // are never sent as separate fields.
            String str = "uid=" + uid + "&tk=" + token + "&name=" + name + "&idno=" + idNumber + "&passwd=" + password + "&ts=";
            String ctext = "";
            try {
                ctext = AesCipher.encrypt(privateKey, str);
            } catch (Exception e) {
                // On failure only the exception message is reported, and ctext is posted as the
                // empty string.
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            param.put("ctext", ctext);
            // A null response class is passed; the reply is handled by
            // AuthenticationResponseCallback and AuthenticationCompleteListener, not by this
            // activity.
            NetRequests.requestPost(false, "AuthenticationActivity", ApiConfig.CODE_12009, new AuthenticationResponseCallback(this), new AuthenticationCompleteListener(this), ApiConfig.getRealNameAuthUrl(), ApiConfig.getRealNameAuthUrl(), null, param);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry only restores the button; the user must tap again to resend.
        submitButton.setEnabled(true);
    }

    @Override
    public void initRootLayout() {
        // Resubmits using the name, ID number and password captured by the last click.
        submitAuth();
    }
}
