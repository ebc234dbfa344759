/*
 * Runs the recharge page: it queries the user's bound bank card (14003), checks the typed amount
 * against that card's single-payment limit, collects the trade password in a dialog, and submits
 * an encrypted recharge order (14008). It then passes the returned order to PayHandler and reports
 * the payment result (14009). Replies to the card query and the order come back through onSuccess
 * and onRequestError, switched on request code, while PayHandler reports through onResult. Each
 * request method first stores its code in requestCode, so initRootLayout can send whichever
 * request was started last again after a token refresh. bankCardFlag and limitOnce, set by the
 * card query, steer both the button handler and the amount check.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.callback.ResultCallback;
import com.britelio.jrjia.common.models.BankCardInfo;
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
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Acts as its own listener for the button, the amount field, network replies, the password dialog
 * and the payment callback, so the state these share lives in the fields below.
 */
public class RechargeActivity extends BaseActivity implements
        TextWatcher,
        View.OnClickListener,
        ResultCallback,
        ErrorCallback,
        RequestErrorListener,
        ResponseListener,
        PasswordSubmitListener
{

    RelativeLayout moneyLayout;
    RelativeLayout noCardLayout;
    RelativeLayout hasCardLayout;
    Button rechargeButton;
    ImageView bankIcon;
    TextView cardText;
    TextView warnTipsView;

    TextEditView moneyEdit;
    TextEditView cardEdit;
    EditText moneyEditText;

    TradePasswordDialog payDialog;

    /**
     * Code of the request most recently started; initRootLayout reads it to decide which request
     * to send again.
     */
    private int requestCode;
    /**
     * Copied from the card query reply; "1" shows the bound card and skips asking for a card
     * number, while any other value, including null before the reply arrives, asks for one.
     */
    private String bankCardFlag;
    private String amount;
    private OrderInfo orderInfo;
    /**
     * paySn, resultCode and errorMsg are kept from onResult so that a resend of the result report
     * carries the same values.
     */
    private String paySn;
    private String resultCode;
    private String errorMsg;
    /**
     * Single-payment limit of the bound card, set only when bankCardFlag is "1" and compared with
     * the typed amount in onTextChanged.
     */
    private int limitOnce;

    /**
     * Both start empty; cardNo stays empty when a card is bound, so the order then carries an
     * empty cardno value.
     */
    private String payPassword = "";
    private String cardNo = "";

    /**
     * Remaining password attempts shown in the dialog; lowered by one for each 4112 reply and
     * never reset while this page lives.
     */
    int retryCount = 5;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews()
    {
        pageName = "RechargeActivity";
        setTitle(getString(R.string.txt_recharge_title));

        moneyLayout = (RelativeLayout) findViewById(R.id.rl_recharge_money);
        moneyEdit = new TextEditView(this, moneyLayout);
        moneyEdit.setLabelValue(getString(R.string.txt_recharge_money));
        moneyEdit.setEditInputTypeToNum();
        moneyEdit.setEditSoftInputShow();
        // Eight digits at most, so the largest amount, 99999999, still fits in the int that
        // onTextChanged parses.
        moneyEdit.setEditMaxLength(8);
        moneyEdit.setEditHint(getString(R.string.txt_recharge_money_hint));

        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);

        noCardLayout = (RelativeLayout) findViewById(R.id.rl_nocard);
        cardEdit = new TextEditView(this, noCardLayout);
        cardEdit.setLabelValue("卡号：");
        cardEdit.setEditHint("请输入借记卡号");

        hasCardLayout = (RelativeLayout) findViewById(R.id.rl_hascard);
        bankIcon = (ImageView) findViewById(R.id.iv_bankicon);
        cardText = (TextView) findViewById(R.id.tv_card);
        warnTipsView = (TextView) findViewById(R.id.tv_warn_tips);

        moneyEditText = moneyEdit.getEditText();
        // Watching the raw EditText lets onTextChanged clear leading zeros and check the limit on
        // every keystroke.
        moneyEditText.addTextChangedListener(this);
    }

    @Override
    protected void initData()
    {
        // The progress view stays up until the card query reply or its failure hides it.
        showProgress();
        requestBankCard();
    }

    // 14003：查询已绑定的银行卡
    void requestBankCard()
    {
        // Stored before the token check so that a later initRootLayout call repeats this query.
        requestCode = ApiConfig.CODE_14003;
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token))
        {
            // Without a token no request is sent; only a crash report naming the request code is
            // posted.
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
        }
        else
        {
            Map<String, String> commonParams = CommonUtil.getCommonParams();
            commonParams.put("tk", token);
            commonParams.put("uid", UserSession.getUserId(this));

            // The reply is parsed into BankCardInfo and handed to onSuccess or onRequestError with
            // code 14003.
            NetRequests.requestPost(true, pageName, ApiConfig.CODE_14003, this, this,
                    ApiConfig.getBankCardQueryUrl(), ApiConfig.getBankCardQueryUrl(), BankCardInfo.class, commonParams);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_recharge:
                // Disabled at once so repeated taps cannot open several dialogs; every early exit
                // below enables it again.
                rechargeButton.setEnabled(false);
                // A card number is asked for and validated only when no card is bound.
                if (!"1".equals(bankCardFlag))
                {
                    cardNo = cardEdit.getEditValue().trim();
                    if (!InputValidator.checkBankCard(this, cardNo))
                    {
                        rechargeButton.setEnabled(true);
                        break;
                    }
                }

                amount = moneyEdit.getEditValue().trim();
                if (CommonUtil.isBlank(amount))
                {
                    ToastUtil.show(this, "输入金额不能为空");
                    rechargeButton.setEnabled(true);
                    break;
                }
                if (!InputValidator.checkNetwork(this))
                {
                    rechargeButton.setEnabled(true);
                    break;
                }

                MobclickAgent.onEvent(this, "recharge");

                // A new dialog is made for each tap; the password it collects arrives in onSubmit.
                payDialog = new TradePasswordDialog();
                payDialog.show(this, "充值金额", amount, this);
                // One second later a RechargeEnableTask built with this activity runs on the
                // current thread's looper.
                new Handler().postDelayed(new RechargeEnableTask(this), 1000);
                break;
        }
    }

    @Override
    public void onSubmit(String psw, View view)
    {
        // The password is kept in a field so a resend can rebuild the same encrypted body.
        this.payPassword = psw;
        LoadingDialog.show(this, view);
        submitRecharge();
    }

    // 14008：提交充值订单
    void submitRecharge()
    {
        requestCode = ApiConfig.CODE_14008;
        String token = UserSession.getToken(this, this);
        if (CommonUtil.isBlank(token))
        {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
        }
        else
        {
            Map<String, String> commonParams = CommonUtil.getCommonParams();
            String ctext = "";
            try
            {
                // The order fields are joined as a query string, e.g.
                // uid=7&amount=100&tk=t&paypwd=p&cardno= for a bound card, and encrypted with the
                // user's private key; if encryption throws, the error is reported and ctext stays
                // empty.
                ctext = AesCipher.encrypt(UserSession.getPrivateKey(this),
                        "uid=" + UserSession.getUserId(this)
                                + "&amount=" + amount
                                + "&tk=" + token
                                + "&paypwd=" + payPassword
                                + "&cardno=" + cardNo);
            }
            catch (Exception e)
            {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            commonParams.put("ctext", ctext);

            // Handled in onSuccess under 14008, which hands the returned order to PayHandler.
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14008, this, this,
                    ApiConfig.getRechargeSubmitUrl(), ApiConfig.getRechargeSubmitUrl(), OrderInfo.class, commonParams);
        }
    }

    // token 刷新后重发上一次的请求
    @Override
    public void initRootLayout()
    {
        // Each request method writes requestCode before anything else, so this picks whichever of
        // the three was started last; any other code sends nothing.
        if (requestCode == ApiConfig.CODE_14003)
        {
            requestBankCard();
        }
        else if (requestCode == ApiConfig.CODE_14008)
        {
            submitRecharge();
        }
        else if (requestCode == ApiConfig.CODE_14009)
        {
            submitRechargeResult();
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response, String status, String errCode, String errMsg)
    {
        switch (requestCode)
        {
            case ApiConfig.CODE_14003:
                // A non-OK status or a null body leaves both card layouts unchanged and shows the
                // retry screen, as a failed card query does.
                if (! "OK".equalsIgnoreCase(status))
                {
                    onRequestError(requestCode);
                    return;
                }
                if (response == null)
                {
                    onRequestError(requestCode);
                    return;
                }
                BankCardInfo bankCardInfo = (BankCardInfo) response;
                bankCardFlag = bankCardInfo.hasBankcard;
                if ("1".equals(bankCardFlag))
                {
                    // The drawable is looked up by name, e.g. bankCode 01 looks for a drawable
                    // named bank01.
                    bankIcon.setImageResource(getResources().getIdentifier("bank" + bankCardInfo.cardInfo.bankCode, "drawable", getPackageName()));
                    // Only the last four digits are shown: a 16-digit number gives substring(12),
                    // its final four.
                    cardText.setText(getString(R.string.txt_recharge_bankno_format,
                            bankCardInfo.cardInfo.bankName,
                            bankCardInfo.cardInfo.cardNo.substring(bankCardInfo.cardInfo.cardNo.length() - 4)));
                    hasCardLayout.setVisibility(View.VISIBLE);
                    noCardLayout.setVisibility(View.GONE);
                    // Stored for the per-keystroke check in onTextChanged; the daily and single
                    // limits also fill the hint text.
                    limitOnce = bankCardInfo.cardInfo.limitOnce;
                    warnTipsView.setText(getString(R.string.txt_recharge_format, bankCardInfo.cardInfo.limitOneDay, limitOnce));
                }
                else
                {
                    hasCardLayout.setVisibility(View.GONE);
                    noCardLayout.setVisibility(View.VISIBLE);
                }
                hideProgress();
                hideNetworkError();
                break;

            case ApiConfig.CODE_14008:
                LoadingDialog.dismiss();
                // Only an OK reply with a body closes the password dialog; PayHandler then reports
                // back through onResult.
                if ("OK".equals(status) && response != null)
                {
                    payDialog.dismiss();
                    orderInfo = (OrderInfo) response;
                    PayHandler payHandler = new PayHandler();
                    payHandler.pay(this, orderInfo, this);
                }
                else if (errMsg != null)
                {
                    // The dialog stays open with its buttons enabled so the password can be typed
                    // again.
                    payDialog.enableButtons();
                    if ("4112".equals(errCode))    //4112：密码错误
                    {
                        // Starting from 5, the first wrong password leaves 4 and shows the warning
                        // formatted with 4; the fifth leaves 0 and switches to the error tips.
                        retryCount--;
                        if (retryCount <= 0)
                        {
                            payDialog.showWarn(getString(R.string.txt_error_tips, 3));
                        }
                        else
                        {
                            payDialog.showWarn(getString(R.string.txt_warn_tips, retryCount));
                        }
                    }
                    else if ("4113".equals(errCode))    //4113：密码连续输入错误（5次）
                    {
                        // Shows the same text as when retryCount reaches zero.
                        payDialog.showWarn(getString(R.string.txt_error_tips, 3));
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(boolean isSuccess, String resultCode, String errorMsg, String paySn)
    {
        // Stored first because submitRechargeResult reads these values from fields.
        this.paySn = paySn;
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
        // The result is reported to the server whether the payment succeeded or failed.
        submitRechargeResult();
        if (isSuccess)
        {
            // A broadcast with the action minefragmentgetdata goes out before the finish page
            // opens, and the amount string travels as the money extra.
            Intent broadcast = new Intent("minefragmentgetdata");
            sendBroadcast(broadcast);

            Intent intent = new Intent(this, RechargeFinishActivity.class);
            intent.putExtra("money", amount);
            startActivity(intent);
            finish();
        }
        else
        {
            // On failure the user stays here and can tap recharge again.
            rechargeButton.setEnabled(true);
        }
    }

    // 14009：上报支付结果
    private void submitRechargeResult()
    {
        // Set first so a later initRootLayout call sends this report again.
        requestCode = ApiConfig.CODE_14009;
        String token = UserSession.getToken(this, this);
        if (CommonUtil.isBlank(token))
        {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
        }
        else
        {
            Map<String, String> commonParams = CommonUtil.getCommonParams();
            String ctext = "";
            try
            {
                // Same encryption as the order, with paysn, resultcode and errmsg from the
                // PayHandler result; a null value is joined as the text "null".
                ctext = AesCipher.encrypt(UserSession.getPrivateKey(this),
                        "uid=" + UserSession.getUserId(this)
                                + "&paysn=" + paySn
                                + "&resultcode=" + resultCode
                                + "&tk=" + token
                                + "&errmsg=" + errorMsg);
            }
            catch (Exception e)
            {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            commonParams.put("ctext", ctext);

            // The response listener is this activity, but onSuccess has no 14009 case, and no
            // error listener is given.
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14009, this, null,
                    ApiConfig.getCancelPayUrl(), ApiConfig.getCancelPayUrl(), OrderInfo.class, commonParams);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // An empty field, e.g. right after the clear below, skips both checks.
        if (s.length() > 0)
        {
            String newText = s.toString();
            if (newText.startsWith("0"))
            {
                // Any amount starting with 0 is wiped, e.g. typing 05 empties the field; the clear
                // calls this method again with empty text.
                moneyEditText.getText().clear();
            }
            else if ("1".equals(bankCardFlag))
            {
                // The limit applies only to a bound card, since limitOnce comes from it: with
                // limitOnce 5000, typing 6000 disables the button and 5000 enables it.
                if (Integer.parseInt(newText) > limitOnce)
                {
                    ToastUtil.show(this, "充值金额超出单笔限额");
                    rechargeButton.setEnabled(false);
                }
                else
                {
                    rechargeButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void onRequestError(int requestCode)
    {
        switch (requestCode)
        {
            case ApiConfig.CODE_14003:
                // The retry screen's onRetry repeats the card query.
                showNetworkError();
                hideProgress();
                break;
            // The button is enabled again so the user can retry. The password dialog stays open with
            // its buttons enabled again.
            case ApiConfig.CODE_14008:
                LoadingDialog.dismiss();
                ToastUtil.showBusyMessage(this);
                rechargeButton.setEnabled(true);
                payDialog.enableButtons();
                break;
        }
    }

    @Override
    protected void onRetry()
    {
        // The card query is sent again, and the progress view replaces the retry screen while it
        // runs.
        super.onRetry();
        requestBankCard();
        showProgress();
        hideNetworkError();
    }
}
