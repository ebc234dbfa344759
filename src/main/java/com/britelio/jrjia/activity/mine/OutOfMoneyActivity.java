/*
 * Redeems money from the user's investments into the account balance. On start it loads the
 * remaining withdrawal allowance, the invested total and the list of investments (code 14006). As
 * the user types a whole amount, each change is checked against the allowance and the invested
 * total, and the expected income is prorated across the investment list. On submit, a
 * trade-password dialog collects the password, and an encrypted withdraw request (code 14007) is
 * posted. Success sends a broadcast and opens OutOfMoneyFinishActivity. requestStep records which
 * request was started last, so initRootLayout can reissue it.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.IncomeInfo;
import com.britelio.jrjia.common.models.WithDrawInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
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

import java.util.List;
import java.util.Map;

/**
 * @Description 赎回界面
 */

public class OutOfMoneyActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, ErrorCallback, RequestErrorListener, ResponseListener,
        PasswordSubmitListener {

    RelativeLayout amountLayout;
    /**
     * Wraps amountLayout as a labelled input. editText is its inner field, and this activity
     * watches it through TextWatcher.
     */
    TextEditView editView;
    EditText editText;
    Button submitButton;
    /**
     * The trimmed amount captured in onClick. requestWithdraw later sends this same string as the
     * amount.
     */
    String amountInput;
    TradePasswordDialog passwordDialog;
    /**
     * Filled from the 14007 reply and forwarded as the "amount" extra to the finish screen.
     */
    long withdrawAmount;
    long inputAmount;
    /**
     * Today's remaining withdrawal allowance from the 14006 reply. It is 0 until that reply
     * arrives, so any typed amount exceeds it before then.
     */
    int restLimit;
    /**
     * Scratch value for the proration loop in onTextChanged. It holds how much of the typed amount
     * is not yet covered by earlier investments.
     */
    float remainingAmount;
    /**
     * Filled from the 14007 reply and forwarded as the "income" extra.
     */
    float incomeAmount;
    /**
     * Read from preferences with 0 as the default. It is shown in the tip text and compared with
     * restLimit once 14006 answers.
     */
    int minWithdraw;
    private TextView investmentMoneyView;
    private TextView proceedsView; //收益
    private TextView totalMoneyView;
    private TextView incomeTipsView;
    private TextView investTipsView;
    float totalIncome = 0;
    float tomorrowIncome = 0;
    private List<IncomeInfo.Invest> investList;
    /**
     * Starts at 5 and drops by one for each 4112 reply to the withdraw request.
     */
    int retryCount = 5;
    /**
     * Set by onSubmit and placed inside the encrypted payload.
     */
    String payPassword = "";
    /**
     * 0 before any request, 1 while loading income info, 2 once a withdraw is attempted.
     * initRootLayout uses it to pick which request to repeat.
     */
    int requestStep = 0;
    private long investAmount = 0;// 在投总金额



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_outofmoney;
    }

    @Override
    protected void initViews() {

        pageName = "OutOfMoneyActivity";
        setTitle("赎回到账户余额");

        amountLayout = (RelativeLayout) findViewById(R.id.rl_outof);
        editView = new TextEditView(this, amountLayout);
        editView.setLabelValue(getString(R.string.txt_outofmoney));
        editView.setEditHint(getString(R.string.txt_edit_outof_hint));
        editView.setEditInputTypeToNum();
        // Eight digits allow at most 99,999,999, which fits both the int parse in onClick and the
        // long parse in onTextChanged.
        editView.setEditMaxLength(8);
        editText = editView.getEditText();
        editText.addTextChangedListener(this);

        investmentMoneyView = (TextView) findViewById(R.id.investment_money);
        proceedsView = (TextView) findViewById(R.id.proceeds);
        totalMoneyView = (TextView) findViewById(R.id.money);
        incomeTipsView = (TextView) findViewById(R.id.income_tips);
        proceedsView.setText(getString(R.string.proceeds, 0));
        totalMoneyView.setText(getString(R.string.proceeds, 0));
        incomeTipsView.setText(getString(R.string.txt_income_tips, 0f));
        submitButton = (Button) findViewById(R.id.btn_outof);
        submitButton.setOnClickListener(this);
        investTipsView = (TextView) findViewById(R.id.invest_money_outoftips);
    }

    @Override
    protected void initData() {
        // The button starts disabled, and only onTextChanged enables it, for a valid amount with a
        // non-empty investment list.
        submitButton.setEnabled(false);
        // The minimum comes from preferences and is 0 when absent. onSuccess compares it with
        // the remaining allowance.
        minWithdraw = PrefsUtil.getInt(this, "withdrawHigh", 0);
        investTipsView.setText(getString(R.string.investment_money_outoftips, minWithdraw+""));
        // 在投数据
        showProgress();
        loadIncomeInfo();
        incomeTipsView.setVisibility(View.INVISIBLE);
    }

    void loadIncomeInfo() {

        // The step is recorded before the token check, so if a token refresh later calls
        // initRootLayout, this request is the one repeated.
        requestStep = 1;
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14006"));
            return;
        }
        Map<String, String> params = CommonUtil.getCommonParams();
        params.put("uid", UserSession.getUserId(this));
        params.put("tk", token);
        NetRequests.requestPost(false, pageName, ApiConfig.CODE_14006, this, this, ApiConfig.getCalcIncomeUrl(), ApiConfig.getCalcIncomeUrl(), IncomeInfo.class, params);
    }

    @Override
    public void initRootLayout() {
        // Reissues whichever request was started last. At step 0 nothing is sent.
        if (requestStep == 1) {
            loadIncomeInfo();
        }
        if (requestStep == 2) {
            requestWithdraw();
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String retCode, String message) {
        switch (requestCode) {
            case ApiConfig.CODE_14006:
                if ("ok".equalsIgnoreCase(status)) {
                    IncomeInfo info = (IncomeInfo) result;
                    restLimit = info.restWithDrawAmount;
                    // When the allowance is below the configured minimum, the tip switches to a
                    // text that shows the allowance itself.
                    if(restLimit < minWithdraw) {
                        investTipsView.setText(getString(R.string.investment_money_outoftips_exc, info.restWithDrawAmount));
                    }
                    investAmount = info.investAmount;
                    investList = info.investList;
                    investmentMoneyView.setText(getString(R.string.investment_money, investAmount));
                    hideProgress();
                    hideNetworkError();
                    // A Handler created here on the main thread runs OutOfMoneyFocusTask after 500
                    // ms.
                    new Handler().postDelayed(new OutOfMoneyFocusTask(this), 500);
                } else {
                    hideProgress();
                    showNetworkError();
                }
                break;
            case ApiConfig.CODE_14007:
                LoadingDialog.dismiss();
                // The loading dialog is closed whatever the outcome. Only an "ok" status closes
                // the password dialog and moves on.
                if ("ok".equalsIgnoreCase(status)) {
                    passwordDialog.dismiss();
                    // Sends a broadcast with the action "minefragmentgetdata", so any receiver
                    // registered for it can reload.
                    sendBroadcast(new Intent("minefragmentgetdata"));
                    WithDrawInfo withDrawInfo = (WithDrawInfo) result;
                    withdrawAmount = withDrawInfo.amount;
                    incomeAmount = withDrawInfo.income;
                    Intent intent = new Intent(this, OutOfMoneyFinishActivity.class);
                    intent.putExtra("amount", withdrawAmount);
                    intent.putExtra("income", incomeAmount);
                    startActivity(intent);
                    // finish() removes this screen, so going back from the finish screen skips it.
                    finish();


                } else {

                    // For 4112, retryCount goes 5→4→…, and the warning shows the count left. Once
                    // it reaches 0 or below, the error tip is shown. A 4113 reply shows that error
                    // tip directly. Any failed status re-enables the dialog's buttons.
                    if ("4112".equals(retCode)) {
                        retryCount--;
                        if (retryCount <= 0) {
                            passwordDialog.showWarn(getString(R.string.txt_error_tips, 3));
                        } else {
                            passwordDialog.showWarn(getString(R.string.txt_warn_tips, retryCount));
                        }
                    } else if ("4113".equals(retCode)) {
                        passwordDialog.showWarn(getString(R.string.txt_error_tips, 3));
                    }
                    passwordDialog.enableButtons();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The button is disabled first. Every branch that does not open the dialog re-enables it,
        // and the dialog branch leaves OutOfMoneyEnableTask to run after one second.
        submitButton.setEnabled(false);
        amountInput = editView.getEditValue().trim();
        if (CommonUtil.isBlank(amountInput)) {
            ToastUtil.show(this, "赎回金额不能为空");
            submitButton.setEnabled(true);
        }else {
            // The input is digits only and at most eight characters, so it stays within int range.
            int amount = Integer.parseInt(amountInput);
            if (amount == 0) {
                ToastUtil.show(this, "赎回金额不能为0");
                submitButton.setEnabled(true);
            } else if (amount > investAmount){
                ToastUtil.show(this, "赎回金额超出在投总金额，请重新输入");
                submitButton.setEnabled(true);
            } else if (InputValidator.checkNetwork(this)) {
                MobclickAgent.onEvent(this, "outofmoney");
                passwordDialog = new TradePasswordDialog();
                passwordDialog.show(this, "赎回金额", amountInput, this);
                new Handler().postDelayed(new OutOfMoneyEnableTask(this), 1000);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    void requestWithdraw() {
        // Setting step 2 before the token check lets initRootLayout retry the withdraw with the
        // stored amount and password.
        requestStep = 2;
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14007"));
            return;
        }
        Map<String, String> params = CommonUtil.getCommonParams();
        String content = "";
        try {
            // uid, token, amount and password are joined into one query string and encrypted with
            // the user's private key, then sent as the single "ctext" parameter. If encryption
            // throws, the message is reported to the crash reporter, and the request is still
            // posted.
            content = AesCipher.encrypt(UserSession.getPrivateKey(this), "uid=" + UserSession.getUserId(this) + "&tk=" + token + "&amount=" + amountInput + "&paypwd=" + payPassword);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e.getMessage()));
        }
        params.put("ctext", content);
        NetRequests.requestPost(false, pageName, ApiConfig.CODE_14007, this, this, ApiConfig.getInvestWithdrawUrl(), ApiConfig.getInvestWithdrawUrl(), WithDrawInfo.class, params);
    }

    @Override
    public void onSubmit(String password, View v) {
        // The password is stored before requestWithdraw, which reads payPassword when it builds
        // the encrypted text.
        payPassword = password;
        LoadingDialog.show(this, v);
        requestWithdraw();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            // A leading zero clears the whole field. Clearing fires this method again with an
            // empty value, and that pass disables the button and zeroes the display.
            if (s.toString().startsWith("0")) {
                editText.getText().clear();
            } else {
                    incomeTipsView.setVisibility(View.VISIBLE);
                    inputAmount = Long.parseLong(s.toString());
                    // The allowance is checked before the invested total. Either failure shows a
                    // toast and disables the button, and the income display stays unchanged.
                    if (inputAmount > restLimit) {
                        ToastUtil.show(this, "输入金额超出今日赎回限额");
                        submitButton.setEnabled(false);

                    } else if(inputAmount > investAmount) {
                        ToastUtil.show(this, "输入金额超出在投总金额");
                        submitButton.setEnabled(false);

                    } else {
                        // Investments are consumed in list order. Each one fully covered adds its
                        // whole income, and the first one only partly covered adds a share of its
                        // income and ends the loop. For example, 1500 typed over investments of
                        // 1000 (income 10) and 2000 (income 30) gives 10 + 30 × 500/2000 = 17.5.
                        if (investList != null && investList.size() > 0) {
                            remainingAmount = inputAmount;
                            totalIncome = 0;
                            tomorrowIncome = 0;
                            // 计算预期收益
                            for (int i = 0; i < investList.size(); i++) {
                                long amount = investList.get(i).amount;
                                float income = investList.get(i).incomeTotal;
                                float incomeTomorrow = investList.get(i).incomeTomorrow;
                                if (remainingAmount < amount) {
                                    // remainingAmount is a float, so the ratio uses float division
                                    // and is not cut to zero.
                                    totalIncome += income * (remainingAmount / amount);
                                    tomorrowIncome += incomeTomorrow * (remainingAmount / amount);
                                    break;
                                } else {
                                    totalIncome += income;
                                    tomorrowIncome += incomeTomorrow;
                                    remainingAmount -= amount;
                                    continue;
                                }
                            }
                            // 按钮可用
                            submitButton.setEnabled(true);
                            // 更新页面数据
                            proceedsView.setText(getString(R.string.txt_jine_format, totalIncome));
                            // Shows principal plus expected income, for example 1500 + 17.5 =
                            // 1517.5.
                            totalMoneyView.setText(getString(R.string.txt_jine_format, inputAmount + totalIncome));
                            incomeTipsView.setText(getString(R.string.txt_income_tips, tomorrowIncome));

                        } else {
                            // With no investment list, both amounts show zero and the tip is
                            // hidden, and the button's enabled state is left as it was.
                            proceedsView.setText(getString(R.string.txt_jine_format, 0.0f));
                            totalMoneyView.setText(getString(R.string.txt_jine_format, 0.0f));
                            incomeTipsView.setVisibility(View.INVISIBLE);
                        }
                    }

            }


        } else {
            // An empty field disables the button and resets both amounts to zero.
            submitButton.setEnabled(false);
            proceedsView.setText(getString(R.string.txt_jine_format, 0.0f));
            totalMoneyView.setText(getString(R.string.txt_jine_format, 0.0f));
            incomeTipsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRequestError(int requestCode) {
        switch (requestCode) {
            // If loading income info fails, the error view is shown, and from it onRetry reloads.
            case ApiConfig.CODE_14006:
                hideProgress();
                showNetworkError();
                break;
            case ApiConfig.CODE_14007:
                // If the withdraw request fails, the loading dialog closes, a busy message is
                // shown, and the password dialog's buttons are re-enabled so the user can submit
                // again.
                LoadingDialog.dismiss();
                ToastUtil.showBusyMessage(this);
                passwordDialog.enableButtons();
                break;
        }
    }

    @Override
    protected void onRetry() {
        // onRetry reloads only the income info, whatever requestStep holds.
        loadIncomeInfo();
        showProgress();
        hideNetworkError();
    }
}
