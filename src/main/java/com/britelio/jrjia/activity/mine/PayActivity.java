/*
 * Pays for an investment of editMoney either from the account balance (payMode 1) or by bank card
 * (payMode 2). The pay button opens a TradePasswordDialog, and onSubmit stores the password and
 * calls requestPay. requestPay encrypts the order into one ctext param and posts code 14002. A
 * successful reply either opens PayFinishActivity at once or hands the order to PayHandler, whose
 * onResult sends the outcome through confirmPayResult (code 14009). pendingRequest records which
 * of the two requests was started last, so initRootLayout can resend it.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.callback.ResultCallback;
import com.britelio.jrjia.common.models.OrderInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PayHandler;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.LoadingDialog;
import com.britelio.jrjia.dialog.PasswordSubmitListener;
import com.britelio.jrjia.dialog.TradePasswordDialog;
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener, ResultCallback,
        ErrorCallback, RequestErrorListener, ResponseListener, PasswordSubmitListener {

    Button payButton;
    ImageView balanceCheckBox;
    ImageView bankCardCheckBox;
    TextView balanceLabel;
    TextView payAmountView;
    TextView bankCardTipsView;
    TextView warnTipsView;
    RelativeLayout cardNoLayout;
    TradePasswordDialog passwordDialog;
    private long editMoney;
    private float accountBalance;
    private String cardNo;
    private String bankName;
    /**
     * Card number typed by the user; assigned only when no card is on file and the user pays by
     * card.
     */
    private String cardNumber;
    private int limitOneDay;
    private int limitOnce;
    private String paySn;
    private String resultCode;
    private String errorMessage;
    private String isFirstInvest;
    private String excapitalAmount;
    /**
     * Empty until onSubmit supplies the trade password.
     */
    private String payPassword = "";
    /**
     * Request code of the last request started, 14002 or 14009. It is zero before either, and then
     * initRootLayout sends nothing.
     */
    private int pendingRequest;
    /**
     * 1 pays from the balance and 2 by bank card; set by initData and by the two check images.
     */
    int payMode = 1;
    TextEditView cardNoEdit;
    /**
     * Tries left, shown after each 4112 reply; it counts down for the life of the page and is not
     * reset here.
     */
    int retryCount = 5;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        pageName = "PayActivity";
        setTitle(getString(R.string.txt_pay_title));
        payButton = (Button) findViewById(R.id.btn_topay);
        payButton.setOnClickListener(this);
        balanceCheckBox = (ImageView) findViewById(R.id.iv_balance);
        bankCardCheckBox = (ImageView) findViewById(R.id.iv_bankcard);
        bankCardCheckBox.setOnClickListener(this);
        balanceCheckBox.setOnClickListener(this);
        balanceLabel = (TextView) findViewById(R.id.tv_account_balance_label);
        payAmountView = (TextView) findViewById(R.id.tv_pay);
        warnTipsView = (TextView) findViewById(R.id.tv_warn_tips);
        bankCardTipsView = (TextView) findViewById(R.id.tv_bankcard_tips);
        cardNoLayout = (RelativeLayout) findViewById(R.id.rl_cardno);
        cardNoEdit = new TextEditView(this, cardNoLayout);
        cardNoEdit.setLabelValue("卡号：");
        cardNoEdit.setEditHint("请输入卡号");
        cardNoEdit.setEditInputTypeToNum();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        editMoney = intent.getExtras().getLong("editMoney", 0);
        accountBalance = intent.getExtras().getFloat("accountBalance", 0);
        cardNo = intent.getExtras().getString("cardNo", "");
        bankName = intent.getExtras().getString("bankName", "");
        limitOneDay = intent.getExtras().getInt("limitOneDay", 0);
        limitOnce = intent.getExtras().getInt("limitOnce", 0);
        // With a card on file, its bank and number plus the daily and per-payment limits are
        // shown.
        if (!CommonUtil.isBlank(cardNo)) {
            bankCardTipsView.setVisibility(View.VISIBLE);
            bankCardTipsView.setText(getString(R.string.txt_bankcard_tips, bankName, cardNo));
            warnTipsView.setVisibility(View.VISIBLE);
            warnTipsView.setText(getString(R.string.txt_recharge_format, limitOneDay, limitOnce));
        }
        // The long is promoted to float for the comparison. For example, editMoney 500 against a
        // balance of 300.0 forces card payment and disables the balance choice.
        if (editMoney > accountBalance) {
            balanceLabel.setText(getString(R.string.txt_account_balance_un_label));
            balanceCheckBox.setEnabled(false);
            bankCardCheckBox.setImageResource(R.drawable.pay_checked);
            balanceCheckBox.setImageResource(R.drawable.pay_unchecked);
            payMode = 2;
            // cardNo defaults to "" when the extra is missing, so an empty value means no card on
            // file, and the card number field is shown.
            if ("".equals(cardNo)) {
                warnTipsView.setVisibility(View.VISIBLE);
                cardNoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            balanceLabel.setText(getString(R.string.txt_account_balance_label, accountBalance));
        }
        payAmountView.setText(getString(R.string.txt_jine_int_format, editMoney));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_balance:
                balanceCheckBox.setImageResource(R.drawable.pay_checked);
                bankCardCheckBox.setImageResource(R.drawable.pay_unchecked);
                payMode = 1;
                cardNoLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_bankcard:
                bankCardCheckBox.setImageResource(R.drawable.pay_checked);
                balanceCheckBox.setImageResource(R.drawable.pay_unchecked);
                payMode = 2;
                if ("".equals(cardNo)) {
                    warnTipsView.setVisibility(View.VISIBLE);
                    cardNoLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_topay:
                // Disabled first so further taps do nothing while the dialog opens; each early
                // return below enables it again.
                payButton.setEnabled(false);
                if (payMode == 1) {
                    passwordDialog = new TradePasswordDialog();
                    passwordDialog.show(this, "购买金额", "" + editMoney, this);
                    // PayEnableTask runs one second later on the main thread's looper.
                    new Handler().postDelayed(new PayEnableTask(this), 1000);
                } else if (payMode == 2) {
                    // The per-payment limit applies only to a card on file; for example, 60000
                    // against a limitOnce of 50000 stops here with a toast.
                    if (editMoney > limitOnce && !CommonUtil.isBlank(cardNo)) {
                        ToastUtil.show(this, "您购买的金额大于单次限额，请返回修改");
                        payButton.setEnabled(true);
                        return;
                    }
                    if ("".equals(cardNo)) {
                        // The typed number is trimmed and must pass checkBankCard before the
                        // dialog opens.
                        cardNumber = cardNoEdit.getEditValue().trim();
                        if (!InputValidator.checkBankCard(this, cardNumber)) {
                            payButton.setEnabled(true);
                            return;
                        }
                    }

                    passwordDialog = new TradePasswordDialog();
                    passwordDialog.show(this, "购买金额", "" + editMoney, this);
                    new Handler().postDelayed(new PayEnableTask(this), 1000);
                }
                break;
        }
    }

    void requestPay() {
        pendingRequest = ApiConfig.CODE_14002;
        String tk = UserSession.getToken(this, this);
        if (CommonUtil.isBlank(tk)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14002"));
        } else {
            Map<String, String> params = CommonUtil.getCommonParams();
            String ctext = "";
            try {
                // uid, amount, paymodel, tk, paypwd and cardno are joined as a query string and
                // encrypted with the user's private key. If encryption throws, the error is
                // reported and ctext stays empty.
                ctext = AesCipher.encrypt(UserSession.getPrivateKey(this), "uid=" + UserSession.getUserId(this) + "&amount="
                        + editMoney + "&paymodel=" + payMode + "&tk=" + tk + "&paypwd=" + payPassword + "&cardno=" + cardNumber);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }

            params.put("ctext", ctext);
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14002, this,
                    this, ApiConfig.getInvestSubmitUrl(), ApiConfig.getInvestSubmitUrl(), OrderInfo.class, params);
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T result, String status, String errCode, String errMsg) {
        // The loading overlay shown in onSubmit is dismissed for every reply.
        LoadingDialog.dismiss();
        switch (requestType) {
            case ApiConfig.CODE_14002:
                if ("ok".equalsIgnoreCase(status)) {
                    OrderInfo resultInfo = (result != null) ? (OrderInfo) result : null;
                    // The first-invest flag and excapitalAmount are read from Constants here and
                    // passed to PayFinishActivity on either path.
                    isFirstInvest = Constants.firstInvest;
                    excapitalAmount = Constants.excapitalAmount;
                    passwordDialog.dismiss();
                    // A non-blank ctext hands the order to PayHandler, whose outcome comes back
                    // through onResult. Otherwise a broadcast is sent and the finish page opens at
                    // once, without the bank extra.
                    if (resultInfo != null && !CommonUtil.isBlank(resultInfo.ctext)) {
                        new PayHandler().pay(this, resultInfo, this);
                    } else {
                        sendBroadcast(new Intent("minefragmentgetdata"));
                        startActivity(new Intent(this, PayFinishActivity.class).putExtra("money", "" + editMoney).putExtra
                                ("isFirstInvest", isFirstInvest).putExtra("excapitalAmount", excapitalAmount));
                        finish();
                    }
                } else {
                    // On a failed status the dialog stays open with its buttons enabled again, so
                    // the password can be retyped.
                    if (null != errMsg) {
                        passwordDialog.enableButtons();
                        // Each 4112 lowers retryCount and shows the tries left. Once retryCount
                        // reaches 0, and on any 4113, the lock tip formatted with 3 (hours) is shown
                        // instead.
                        if ("4112".equals(errCode)) {
                            retryCount--;
                            if (retryCount <= 0) {
                                passwordDialog.showWarn(getString(R.string.txt_error_tips, 3));
                            } else {
                                passwordDialog.showWarn(getString(R.string.txt_warn_tips, retryCount));
                            }
                        } else if ("4113".equals(errCode)) {
                            passwordDialog.showWarn(getString(R.string.txt_error_tips, 3));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void initRootLayout() {
        // Resends the request recorded in pendingRequest; with none recorded, nothing is sent.
        if (pendingRequest == ApiConfig.CODE_14002) {
            requestPay();
        } else if (pendingRequest == ApiConfig.CODE_14009) {
            confirmPayResult();
        }
    }

    @Override
    public void onSubmit(String password, View view) {
        // Kept in a field because requestPay reads it, including when initRootLayout resends the
        // request.
        this.payPassword = password;
        LoadingDialog.show(this, view);
        requestPay();
    }

    @Override
    public void onResult(boolean success, String resultCode, String errorMessage, String paySn) {
        this.paySn = paySn;
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
        // The result is posted with code 14009 before branching, so both success and failure are
        // sent.
        confirmPayResult();
        if (success) {
            startActivity(new Intent(PayActivity.this, PayFinishActivity.class).putExtra
                    ("money", ("" + editMoney)).putExtra("isFirstInvest", isFirstInvest).putExtra("excapitalAmount", excapitalAmount).putExtra("bank", true));
            finish();
        } else {
            // On failure the page stays open and the pay button is enabled for another attempt.
            payButton.setEnabled(true);
        }
    }

    private void confirmPayResult() {
        // Recorded before the token check, so initRootLayout can resend this call.
        pendingRequest = ApiConfig.CODE_14009;
        String tk = UserSession.getToken(this, this);
        if (CommonUtil.isBlank(tk)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14009"));
        } else {
            Map<String, String> params = CommonUtil.getCommonParams();
            String ctext = "";
            try {
                // Uses the same encryption as requestPay, carrying the pay serial, result code and
                // error message.
                ctext = AesCipher.encrypt(UserSession.getPrivateKey(this),
                        "uid=" + UserSession.getUserId(this) + "&paysn=" + paySn + "&resultcode=" + resultCode + "&tk=" + tk + "&errmsg=" + errorMessage);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            params.put("ctext", ctext);
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14009, this,
                    this, ApiConfig.getCancelPayUrl(), ApiConfig.getCancelPayUrl(), OrderInfo.class, params);
        }
    }

    @Override
    public void onRequestError(int requestType) {
        // Only 14002 failures are handled; a failed 14009 call changes nothing on screen.
        switch (requestType) {
            case ApiConfig.CODE_14002:
                LoadingDialog.dismiss();
                payButton.setEnabled(true);
                ToastUtil.showBusyMessage(this);
                // Null when no dialog has been shown yet.
                if (passwordDialog != null) {
                    passwordDialog.enableButtons();
                }
                break;
        }
    }
}
