/*
 * Changes the signed-in user's trade password from the old and new password. It posts to the same
 * modify-password endpoint and request code as the login-password screen, but with pwdtype "2".
 * onClick checks network and the 6–16 length of both entries, then submitReset gets the token and
 * sends the encrypted ctext, with the activity as response and error listener. On an "OK" reply it
 * posts BankCardBindStatusEvent(true), opens PersonalActivity and finishes. It registers with the
 * Otto bus in initViews, unregisters in onDestroy, and finishes when a RetrieveTradeEvent's
 * retrieveTrade() returns true.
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
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.event.BankCardBindStatusEvent;
import com.britelio.jrjia.common.models.event.RetrieveTradeEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.TextEditPswView;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class ReviseTradePswActivity extends BaseActivity implements View.OnClickListener,
        ErrorCallback, RequestErrorListener, ResponseListener {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_revise_trade_psw;
    }

    /**
     * Read from the fields on every click and reused by submitReset, including when onRetry and
     * initRootLayout resubmit.
     */
    String oldPsw, newPsw;
    private RelativeLayout oldPswLayout, newPswLayout;
    private TextEditPswView oldPswView, newPswView;
    private TextView forgetText;
    private Button submitButton;

    @Override
    protected void initViews() {
        pageName = "ReviseTradePswActivity";
        setTitle("交易密码");
        oldPswLayout = (RelativeLayout) findViewById(R.id.et_old_trade_psw);
        newPswLayout = (RelativeLayout) findViewById(R.id.et_new_trade_psw);
        oldPswView = new TextEditPswView(this, oldPswLayout);
        oldPswView.setLabelValue(getString(R.string.txt_label_old_trade_psw));
        oldPswView.setEditHint(getString(R.string.txt_hint_enter_old_trade_psw));
        oldPswView.setEditInputTypeToPassWord();
        oldPswView.setEditMaxLength(16);
        newPswView = new TextEditPswView(this, newPswLayout);
        newPswView.setLabelValue(getString(R.string.txt_label_new_trade_psw));
        newPswView.setEditHint(getString(R.string.txt_hint_enter_new_trade_psw));
        newPswView.setEditInputTypeToPassWord();
        newPswView.setEditMaxLength(16);
        // The cast requires the old-password row's parent to be a LinearLayout, otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oldPswLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        oldPswLayout.setLayoutParams(layoutParams);
        submitButton = (Button) findViewById(R.id.btn_revise_trade_psw);
        forgetText = (TextView) findViewById(R.id.tv_forget_trade_psw);
        submitButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        // Paired with the unregister in onDestroy; without this call onRetrieveTrade receives no
        // events.
        BusProvider.register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Read before the switch, so these values refresh on every click this listener handles.
        oldPsw = oldPswView.getEditValue().trim();
        newPsw = newPswView.getEditValue().trim();
        switch (view.getId()) {
            case R.id.btn_revise_trade_psw:
                // Disabled before the checks to block double submission; every failing check
                // re-enables it.
                submitButton.setEnabled(false);
                if(!InputValidator.checkNetwork(this)){
                    submitButton.setEnabled(true);
                    return;
                }
                // Example: " 1234567 " trims to "1234567", which is 7 characters and passes; this
                // screen has no confirmation field.
                if(TextUtils.isEmpty(oldPsw)||oldPsw.length()<6||oldPsw.length()>16){
                    ToastUtil.show(this, "请输入6到16位交易旧密码");
                    submitButton.setEnabled(true);
                    return;
                }
                if(TextUtils.isEmpty(newPsw)||newPsw.length()<6||newPsw.length()>16){
                    ToastUtil.show(this, "请输入6到16位交易新密码");
                    submitButton.setEnabled(true);
                    return;
                }
                submitReset();
                break;
            case R.id.tv_forget_trade_psw:
                // This screen stays open underneath and finishes itself if a RetrieveTradeEvent
                // arrives with retrieveTrade() true.
                startActivity(new Intent(this, RetrieveTradePswActivity.class));
                break;
        }
    }

    @Override
    public void initRootLayout() {
        // Resubmits the stored passwords without re-validating them.
        submitReset();
    }

    void submitReset() {
        Map<String, String> params = CommonUtil.getCommonParams();
        String tk = UserSession.getToken(this, this);
        // With an empty token nothing is posted, and Bugly gets a report labeled with 12006, the
        // code this request uses.
        if ("".equals(tk)) {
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
                sb.append("&pwdtype=");
                // pwdtype "2" is the only field that sets this apart from the login-password
                // change, which sends "1" to the same URL.
                sb.append("2");
                sb.append("&ts=");
                ctext = AesCipher.encrypt(key, sb.toString());
            } catch (Exception e) {
                // If encryption throws, the failure is reported and ctext stays empty; the request
                // is still posted.
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            params.put("ctext", ctext);
            NetRequests.requestPost(false, "ReviseTradePswActivity", ApiConfig.CODE_12006,
                    this, this,
                    ApiConfig.getModifyPasswordUrl(), ApiConfig.getModifyPasswordUrl(),
                    null, params);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response, String msg, String msgCode, String errMsg) {
        // The comparison is case-sensitive here, unlike the login screen, so a lowercase "ok" goes
        // to the error branch.
        if (msg.equals("OK")) {
            // The event is posted before navigation, so bus subscribers receive it before this
            // activity finishes.
            BusProvider.post(new BankCardBindStatusEvent(true));
            ToastUtil.show(this, "密码修改成功");
            startActivity(new Intent(this, PersonalActivity.class));
            finish();
        } else {
            // The button is re-enabled only when errMsg is non-null.
            if (errMsg != null) {
                ToastUtil.show(this, errMsg);
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        submitButton.setEnabled(true);
        submitReset();
    }

    @Override
    public void onRequestError(int requestCode) {
        // Any request failure re-enables submit; requestCode is not inspected.
        submitButton.setEnabled(true);
    }

    @Subscribe
    public void onRetrieveTrade(RetrieveTradeEvent retrieveTradeEvent) {
        // Closes this screen once retrieveTrade() reports true.
        if (retrieveTradeEvent.retrieveTrade()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so no further events reach a destroyed activity.
        BusProvider.unregister(this);
    }
}
