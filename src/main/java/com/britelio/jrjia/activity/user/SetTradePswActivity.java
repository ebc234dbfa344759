/*
 * Screen where a user sets a trade password by typing it twice. A click checks the network and
 * both entries, requires 6 to 16 characters and equal values, and then encrypts the uid, token and
 * password with the session key into a ctext parameter and posts it. SetTradePswResultListener and
 * SetTradePswErrorListener report the outcome back. The from extra read in initData decides where
 * both back navigation and success navigation go. The confirm button is disabled for each attempt
 * and re-enabled on each validation failure.
 */
package com.britelio.jrjia.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.mine.BuyActivity;
import com.britelio.jrjia.activity.mine.MyAccountBalanceActivity;
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.event.BankCardBindStatusEvent;
import com.britelio.jrjia.common.models.event.BuyBeforeEvent;
import com.britelio.jrjia.common.models.event.MyAccountBalanceUpdateEcent;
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
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Acts as its own click listener for the confirm button and as the ErrorCallback handed to
 * UserSession.getToken.
 */
public class SetTradePswActivity extends BaseActivity implements View.OnClickListener, ErrorCallback {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_trade_psw;
    }


    private RelativeLayout tradePswLayout;
    private RelativeLayout confirmPswLayout;

    private TextEditPswView tradePswView;
    private TextEditPswView confirmPswView;

    /**
     * Kept as a field because submitTradePsw, which is also reached from initRootLayout and
     * onRetry, reads the last value captured by onClick.
     */
    private String confirmPsw;

    Button confirmButton;

    /**
     * This is 0 when the extra is absent. The values 1, 2 and 3 pick special targets in goBack and
     * onSetPswSuccess, and any other value goes to PersonalActivity.
     */
    private int fromType;

    /**
     * Reloaded from the session's private key on every submit.
     */
    private String encryptKey;

    private ImageView backButton;

    @Override
    protected void initViews() {

        setTitle(getString(R.string.set_trade_psw_activity_title));

        pageName = "SetTradePswActivity";


        backButton = (ImageView) findViewById(R.id.btn_left);

        tradePswLayout = (RelativeLayout) findViewById(R.id.et_trade_psw);
        // Each layout is wrapped by a TextEditPswView, and the entered values are read back
        // through getEditValue.
        tradePswView = new TextEditPswView(this, tradePswLayout);
        tradePswView.setLabelValue(getString(R.string.txt_et_trade_psw_label));
        tradePswView.setEditHint(getString(R.string.txt_enter_your_psw));

        confirmPswLayout = (RelativeLayout) findViewById(R.id.et_trade_psw_again);
        confirmPswView = new TextEditPswView(this, confirmPswLayout);
        confirmPswView.setLabelValue(getString(R.string.txt_et_trade_psw_again_label));
        confirmPswView.setEditHint(getString(R.string.txt_et_trade_psw_again_hint));

        confirmButton = (Button) findViewById(R.id.btn_confirm_set_trade_psw);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getIntExtra("from", 0);
    }

    @Override
    public void onClick(View v) {
        String tradePsw = tradePswView.getEditValue().trim();
        confirmPsw = confirmPswView.getEditValue().trim();
        // Disabled up front so a double tap cannot send two requests; each early return below
        // enables it again.
        confirmButton.setEnabled(false);
        if (!InputValidator.checkNetwork(this)) {
            confirmButton.setEnabled(true);
            return;
        }
        if (!InputValidator.checkPassword(this, tradePsw)) {
            confirmButton.setEnabled(true);
            return;
        }
        if (!InputValidator.checkPassword(this, confirmPsw)) {
            confirmButton.setEnabled(true);
            return;
        }
        // Lengths are checked after trimming, so surrounding spaces do not count: " abc123 "
        // becomes "abc123" and passes with 6 characters. Both entries must be 6 to 16 characters
        // long before they are compared for equality.
        if (tradePsw.length() >= 6 && tradePsw.length() <= 16) {
            if (confirmPsw.length() >= 6 && confirmPsw.length() <= 16) {
                if (!tradePsw.equals(confirmPsw)) {
                    ToastUtil.show(SetTradePswActivity.this, "两次输入不一致");
                    confirmButton.setEnabled(true);
                } else {
                    // The button stays disabled here until the result or error listener re-enables
                    // it.
                    submitTradePsw();
                }
            } else {
                ToastUtil.show(SetTradePswActivity.this, "请输入6到16位交易密码");
                confirmButton.setEnabled(true);
            }
        } else {
            ToastUtil.show(SetTradePswActivity.this, "请输入6到16位交易密码");
            confirmButton.setEnabled(true);
        }
    }

    private void submitTradePsw() {
        // Passing this as the ErrorCallback lets UserSession report token problems to the
        // activity. An empty token ends the submit without a request, after the endpoint code is
        // logged to the crash service.
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：16003"));
            return;
        }

        encryptKey = UserSession.getPrivateKey(this);
        String uid = UserSession.getUserId(this);

        Map<String, String> commonParams = CommonUtil.getCommonParams();

        String ctext = "";

        try {
            // The plain text is a query-style string of uid, tk, passwd and an empty ts, which
            // AesCipher encrypts as a whole under the session key.
            String ctextSource = "uid=" + uid + "&tk=" + token + "&passwd=" + confirmPsw + "&ts=";
            ctext = AesCipher.encrypt(encryptKey, ctextSource);

        } catch (Exception ex) {
            // An encryption failure is reported to the crash service and does not stop the
            // request.
            CrashReport.postCatchedException(new Throwable(ex.getMessage()));
        }
        commonParams.put("ctext", ctext);

        // The request is tagged with CODE_16003, and the password travels only inside ctext
        // alongside the common params.
        NetRequests.requestPost(false, "SetTradePswActivity", ApiConfig.CODE_16003, createResultCallback(), createErrorCallback(), ApiConfig.getSetTradePasswordUrl(), null, null, commonParams);
    }

    private ResponseListener createResultCallback() {
        return new SetTradePswResultListener(this);
    }

    private RequestErrorListener createErrorCallback() {
        return new SetTradePswErrorListener(this);
    }

    @Override
    protected void initLeftButton() {
        if (backButton != null) {
            // The back button and the hardware back key both go through goBack, so they navigate
            // the same way.
            backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Navigates by fromType without saving anything. A value of 1 opens the balance screen, 2 only
     * posts a gotoBuy event, 3 opens BuyActivity with type "1", and any other value opens
     * PersonalActivity. The screen finishes in every case.
     */
    final void goBack() {
        if (fromType == 1) {
            startActivity(new Intent(SetTradePswActivity.this, MyAccountBalanceActivity.class));
        } else if (fromType == 2) {
            BusProvider.post(new BuyBeforeEvent("gotoBuy"));
        } else if (fromType == 3) {
            startActivity(new Intent(this, BuyActivity.class).putExtra("type", "1"));
        } else {
            startActivity(new Intent(SetTradePswActivity.this, PersonalActivity.class));
        }
        finish();
    }

    /**
     * Uses the same routing as goBack, but also posts events that tell the balance screen (type 1)
     * or the bank-card views (default) to refresh. SetTradePswDelayedRunnable calls it one second
     * after a successful response.
     */
    final void onSetPswSuccess() {
        if (fromType == 1) {
            BusProvider.post(new MyAccountBalanceUpdateEcent(true));
            startActivity(new Intent(SetTradePswActivity.this, MyAccountBalanceActivity.class));
        } else if (fromType == 2) {
            BusProvider.post(new BuyBeforeEvent("gotoBuy"));
        } else if (fromType == 3) {
            startActivity(new Intent(this, BuyActivity.class).putExtra("type", "1"));
        } else {
            BusProvider.post(new BankCardBindStatusEvent(true));
            startActivity(new Intent(SetTradePswActivity.this, PersonalActivity.class));
        }
        confirmButton.setEnabled(true);
        finish();
    }

    @Override
    public void initRootLayout() {
        // Runs the submit again with the last captured confirmPsw.
        submitTradePsw();
    }


    @Override
    protected void onRetry() {
        super.onRetry();
        // The base retry handling runs first, and then the same encrypted request is rebuilt and
        // sent.
        submitTradePsw();
        confirmButton.setEnabled(true);
    }
}
