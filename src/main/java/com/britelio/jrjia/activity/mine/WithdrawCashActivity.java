/*
 * Withdrawal screen: it loads the user's fee and free-withdrawal data, recomputes the fee and net
 * amount as the user types, checks the amount on tap, collects the trade password in a dialog and
 * posts an encrypted withdrawal request. initData starts the fee query (code 14004), and its reply
 * fills restCount, accountBalance and auditLimitAmount, which the text watcher and the click
 * checks then read. The password dialog calls back onSubmit, which sends request 14005. On success
 * the screen opens WithdrawCashFinishActivity with the amounts from the last text change.
 * requestCode records the latest request so initRootLayout can resend it, and a failed fee query
 * uses the base class's network-error view and onRetry.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.CashInfo;
import com.britelio.jrjia.common.models.FeeInfo;
import com.britelio.jrjia.common.models.event.MyAccountBalanceUpdateEcent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.LoadingDialog;
import com.britelio.jrjia.dialog.PasswordSubmitListener;
import com.britelio.jrjia.dialog.TradePasswordDialog;
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 提现
 */
public class WithdrawCashActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener, ErrorCallback, RequestErrorListener, ResponseListener, PasswordSubmitListener {

    /**
     * Created anew on each valid tap. submitWithdraw runs from onSubmit, and from initRootLayout
     * when requestCode is 14005, and the 14005 reply handlers use this dialog to warn, re-enable
     * its buttons or dismiss it.
     */
    TradePasswordDialog passwordDialog;
    ImageView bankIcon;
    TextView bankNameText;
    TextView cardNoText;

    TextView balanceTipsText;
    TextView freeCountText;
    TextView proceedsText;
    TextView moneyText;

    RelativeLayout amountLayout;
    TextEditView amountEdit;
    EditText amountInput;


    Button withdrawButton;

    String cardNo;
    String bankCode;
    String bankName;
    String extraText;
    /**
     * Code of the last request started, 14004 or 14005. It is set before the token check, so
     * initRootLayout resends that same request.
     */
    int requestCode;
    String amountText;
    String payPassword;
    /**
     * Flat fee read from preferences in initData, or 2.0 when unset. It is charged on small
     * amounts, and on amounts up to 1000 when no free withdrawals remain.
     */
    float cashFee;
    float accountBalance;
    /**
     * Taken from the fee reply and passed to the finish screen, which compares the withdrawn
     * amount against it.
     */
    int auditLimitAmount;
    /**
     * Free withdrawals left, taken from the fee reply and clamped to at least 0. It is 0 until
     * that reply arrives, so until then fees follow the no-free-withdrawal rule.
     */
    int restCount;
    /**
     * feeAmount, withdrawAmount and actualAmount hold the results of the last onTextChanged pass.
     * submitWithdraw derives needfee from feeAmount, and the finish screen receives the other two.
     */
    float feeAmount = 0;
    float actualAmount = 0;
    float withdrawAmount = 0;
    /**
     * Password tries shown to the user. Each 4112 reply lowers it by one, and nothing resets it
     * while this screen lives.
     */
    int remainingAttempts = 5;

    /**
     * Set as the amount field's only filter in initViews; setFilters replaces any filters
     * installed before that call.
     */
    InputFilter amountFilter = new DecimalInputFilter(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected void initViews() {
        pageName = "WithdrawCashActivity";
        setTitle(getString(R.string.txt_withdraw_cash_title));
        amountLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_cash);
        // TextEditView wraps the layout and supplies the EditText fetched below. The watcher and
        // the filter go on that inner field.
        amountEdit = new TextEditView(this, amountLayout);
        amountEdit.setLabelValue(getString(R.string.txt_recharge_money));
        amountEdit.setEditHint(getString(R.string.txt_single_order_tips));
        amountEdit.setEditInputTypeToDecimal();
        amountEdit.setEditMaxLength(11);
        amountInput = amountEdit.getEditText();
        amountInput.addTextChangedListener(this);
        amountInput.setFilters(new InputFilter[]{amountFilter});
        bankNameText = (TextView) findViewById(R.id.tv_bank);
        cardNoText = (TextView) findViewById(R.id.tv_card);

        balanceTipsText = (TextView) findViewById(R.id.tv_balance_tips);
        freeCountText = (TextView) findViewById(R.id.freeRestCount);
        proceedsText = (TextView) findViewById(R.id.proceeds);
        moneyText = (TextView) findViewById(R.id.money);

        withdrawButton = (Button) findViewById(R.id.btn_recharge);
        withdrawButton.setOnClickListener(this);
        bankIcon = (ImageView) findViewById(R.id.iv_bankicon);

    }

    @Override
    protected void initData() {
        // The progress view stays up until the 14004 reply comes.
        showProgress();
        requestFeeInfo();
        Bundle bundle = getIntent().getExtras();
        cardNo = bundle.getString("cardNo", "");
        bankCode = bundle.getString("bankCode", "");
        bankName = bundle.getString("bankName", "");
        // The bank logo is looked up by name as drawable "bank" + bankCode; getIdentifier returns
        // 0 when no such drawable exists.
        bankIcon.setImageResource(getResources().getIdentifier("bank" + bankCode, "drawable", getPackageName()));
        bankNameText.setText(bankName);
        cardNoText.setText(getString(R.string.txt_bankcardno_lastfour, cardNo));
        cashFee = PrefsUtil.getFloat(this, "cashFee", 2.0F);
    }

    void requestFeeInfo() {
        requestCode = ApiConfig.CODE_14004;
        String token = UserSession.getToken(this, this);
        // With no token, the failure is reported to Bugly and no request is sent.
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
            return;
        }

        // Here the common params plus tk and uid are posted as plain fields, unlike the encrypted
        // submit request.
        Map<String, String> arg = CommonUtil.getCommonParams();
        arg.put("tk", token);
        arg.put("uid", UserSession.getUserId(this));

        NetRequests.requestPost(true,
                pageName, ApiConfig.CODE_14004,
                this,
                this,
                ApiConfig.getCashQueryFeeUrl(),
                ApiConfig.getCashQueryFeeUrl(),
                FeeInfo.class,
                arg);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Each edit made below changes the text and fires this watcher again. So every correcting
        // branch returns and leaves the recalculation to that nested call.
        if (charSequence.length() > 0) {
            // A leading dot clears the whole field, so ".5" becomes empty.
            if (charSequence.toString().trim().startsWith(".")) {
                amountInput.getText().clear();
                return;
            } else if (charSequence.length() > 1 && charSequence.toString().trim().startsWith("0") && !charSequence.toString().trim().startsWith("0.")) {
                amountInput.getText().delete(1, 2);
                return;
            } else if (Float.parseFloat(charSequence.toString().trim()) > 50000) {
                withdrawButton.setEnabled(false);
                ToastUtil.show(this, "输入金额超出每日提现限额");
                return;
            } else {
                withdrawButton.setEnabled(true);
            }
        }
        //计算手续费
        if (restCount == 0) {
            if (charSequence.length() > 0 && Float.parseFloat(charSequence.toString().trim()) > 1000) {
                feeAmount = (float) (Float.parseFloat(charSequence.toString().trim()) * 0.002);
            } else {
                feeAmount = cashFee;
            }
        } else if (restCount > 0) {
            if (charSequence.length() > 0 && Float.parseFloat(charSequence.toString().trim()) >= 100) {
                feeAmount = 0;
            } else {
                feeAmount = cashFee;
            }
        }

        proceedsText.setText(CommonUtil.formatDecimal(feeAmount) + "元");

        //计算实际到账金额
        if (charSequence.length() > 0) {
            withdrawAmount = Float.parseFloat(charSequence.toString().trim());
            // The net amount is floored at 0. With cashFee 2.0, typing 1.5 shows 0 rather than
            // -0.5.
            actualAmount = withdrawAmount - feeAmount;

            if (actualAmount < 0) {
                actualAmount = 0;
            }
        } else {
            actualAmount = 0;
        }

        moneyText.setText(CommonUtil.formatDecimal(actualAmount) + "元");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                // The button is disabled first so a double tap cannot start two dialogs. Every
                // rejection below re-enables it before returning.
                withdrawButton.setEnabled(false);
                amountText = amountInput.getEditableText().toString().trim();
                if (CommonUtil.isBlank(amountText)) {
                    ToastUtil.show(this, "提现金额不能为空");
                    withdrawButton.setEnabled(true);
                    return;
                }
                // Checks run in this order: at least 5, within the loaded balance, at most 50000,
                // then network. accountBalance is 0 before the fee reply, so until then every
                // amount fails the balance check.
                float amount = Float.parseFloat(amountText);
                if (amount < 5) {
                    ToastUtil.show(this, "提现金额小于5元");
                    withdrawButton.setEnabled(true);
                    return;
                }
                if (amount > accountBalance) {
                    ToastUtil.show(this, "提现金额超出账户余额");
                    withdrawButton.setEnabled(true);
                    return;
                }
                if (amount > 50000) {
                    ToastUtil.show(this, "提现金额超出5万");
                    withdrawButton.setEnabled(true);
                    return;
                }

                if (!InputValidator.checkNetwork(this)) {
                    withdrawButton.setEnabled(true);
                    return;
                }
                MobclickAgent.onEvent(this, "withdraw");

                passwordDialog = new TradePasswordDialog();
                // The dialog calls onSubmit with the password, and submitWithdraw sends amountText
                // as captured above.
                passwordDialog.show(this, "提现金额", amountText, this);

                // A Handler created on this thread uses its looper and runs WithdrawEnableTask
                // 1000 ms later.
                new Handler().postDelayed(new WithdrawEnableTask(this), 1000);
                break;
        }
    }

    void submitWithdraw() {
        requestCode = ApiConfig.CODE_14005;
        String token = UserSession.getToken(this, this);

        if (CommonUtil.isBlank(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
            return;
        }

        // needfee is "1" whenever the last computed fee is positive. For example, 50 with free
        // withdrawals left still costs cashFee, so it gives "1".
        String needFee = feeAmount > 0 ? "1" : "0";

        String ctext = "";

        // All request fields, password included, are joined as key=value pairs and AES-encrypted
        // with the key from UserSession.getPrivateKey. Only that cipher text and the common params
        // are posted, and an exception during encryption is reported to Bugly.
        try {
            ctext = AesCipher.encrypt(UserSession.getPrivateKey(this), "tk=" + token + "&uid=" + UserSession.getUserId(this) + "&amount=" + amountText + "&paypwd=" + payPassword + "&needfee=" + needFee);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }

        Map<String, String> arg = CommonUtil.getCommonParams();
        arg.put("ctext", ctext);

        NetRequests.requestPost(false,
                pageName, ApiConfig.CODE_14005,
                this,
                this,
                ApiConfig.getCashSubmitUrl(),
                ApiConfig.getCashSubmitUrl(),
                CashInfo.class,
                arg);
    }

    @Override
    public void initRootLayout() {
        // Resends whichever request last set requestCode.
        if (requestCode == ApiConfig.CODE_14004) {
            requestFeeInfo();
        } else if (requestCode == ApiConfig.CODE_14005) {
            submitWithdraw();
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T data, String status, String errCode, String errMsg) {
        switch (requestType) {
            case ApiConfig.CODE_14004: {
                if ("ok".equalsIgnoreCase(status)) {
                    FeeInfo info = (FeeInfo) data;
                    restCount = info.restCount;
                    accountBalance = info.accountBalance;
                    // A negative count from the server becomes 0, which selects the
                    // no-free-withdrawal fee rule.
                    if (restCount < 0) {
                        restCount = 0;
                    }
                    // The fee starts at cashFee, which matches the result onTextChanged gives for
                    // empty input.
                    feeAmount = cashFee;
                    auditLimitAmount = info.auditLimitAmount;
                    balanceTipsText.setText(CommonUtil.formatDecimal(accountBalance) + "元");

                    // The free-limit figure shown comes from preferences, or 100 when unset, and
                    // is passed to the format string as text.
                    freeCountText.setText(getString(R.string.txt_trade_charge_tips,
                            restCount,
                            PrefsUtil.getFloat(this, "cashFreeLimit", 100) + ""));

                    proceedsText.setText(CommonUtil.formatDecimal(cashFee) + "元");
                    hideProgress();
                    hideNetworkError();
                } else {
                    // A non-ok status is handled like a network failure: the error view is shown
                    // and the progress is hidden.
                    onRequestError(requestType);
                }
                return;
            }
            case ApiConfig.CODE_14005: {
                LoadingDialog.dismiss();
                if ("ok".equalsIgnoreCase(status)) {
                    // On success the screen sends a broadcast with action minefragmentgetdata and
                    // posts a balance-update event on the bus. Then it is replaced by the finish
                    // screen with type "1".
                    sendBroadcast(new Intent("minefragmentgetdata"));
                    passwordDialog.dismiss();
                    CashInfo cashInfo = (CashInfo) data;
                    BusProvider.post(new MyAccountBalanceUpdateEcent(true));// 有提现成功的通知

                    Intent intent = new Intent(this, WithdrawCashFinishActivity.class);
                    intent.putExtra("auditLimitAmount", auditLimitAmount);

                    intent.putExtra("money", withdrawAmount);
                    intent.putExtra("actualMoney", actualAmount);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                    return;
                } else if ("4112".equals(errCode)) {
                    // Wrong password: the count runs down from 5, so the first 4112 reply warns
                    // with 4 left. At 0 or below, the error tip with 3 is shown instead.
                    remainingAttempts--;
                    if (remainingAttempts <= 0) {
                        passwordDialog.showWarn(getString(R.string.txt_error_tips, 3));
                    } else {
                        passwordDialog.showWarn(getString(R.string.txt_warn_tips, remainingAttempts));
                    }
                } else if ("4113".equals(errCode)) {
                    // A 4113 reply shows the same error tip with 3 straight away.
                    passwordDialog.showWarn(getString(R.string.txt_error_tips, 3));
                }
                // Every non-ok reply, including codes not listed above, lets the user try again in
                // the dialog.
                passwordDialog.enableButtons();
                return;
            }
        }
    }

    @Override
    public void onSubmit(String payPassword, View layout) {
        // The loading indicator is shown inside the dialog layout. The 14005 branches of onSuccess
        // and onRequestError both dismiss it.
        LoadingDialog.show(this, layout);
        this.payPassword = payPassword;
        submitWithdraw();
    }

    @Override
    public void onRequestError(int requestType) {
        switch (requestType) {
            case ApiConfig.CODE_14004: {
                // A failed fee query swaps the page for the network-error view, from which onRetry
                // starts over.
                showNetworkError();
                hideProgress();
                return;
            }
            case ApiConfig.CODE_14005: {
                // A failed submit keeps the dialog open with its buttons enabled, so the user can
                // resubmit from there.
                LoadingDialog.dismiss();
                ToastUtil.showBusyMessage(this);
                passwordDialog.enableButtons();
                return;
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestFeeInfo();
        showProgress();
        hideNetworkError();
    }
}
