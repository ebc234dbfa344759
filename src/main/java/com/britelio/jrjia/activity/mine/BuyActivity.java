/*
 * Handles buying a product amount. On open it fetches the product's and the user's remaining
 * quotas (14001), and it fetches bank card data (14003) either at once when type is "1" or later
 * on demand. Typed amounts are checked live against the quotas and again on click against the
 * minimum as well. The click leads to startPay, which shows a bind-card or set-trade-password
 * dialog or opens PayActivity. currentRequest records the last request so that retry and
 * root-layout reloads repeat it. The bus subscription closes this screen when a buy event carries
 * an update.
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
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.BankCardInfo;
import com.britelio.jrjia.common.models.RestAmountInfo;
import com.britelio.jrjia.common.models.event.BuyEvent;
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
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.britelio.jrjia.widget.HistogramView;
import com.britelio.jrjia.widget.TextEditView;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 购买
 */
public class BuyActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ErrorCallback, RequestErrorListener, ResponseListener, ConfirmListener {

    RelativeLayout moneyLayout;

    TextEditView moneyEdit;
    Button buyButton;
    TextView personRestView;
    TextView productRestView;
    HistogramView histogramView;

    EditText moneyInput;

    /**
     * 1 means the dialog asks to bind a card, and 2 means it asks to set a trade password;
     * confirm() reads it.
     */
    int nextStep;

    /**
     * Set from the 14001 reply and passed to PayActivity unchanged.
     */
    private float accountBalance;
    /**
     * Product and personal remaining quotas from 14001; both stay 0 until the reply arrives.
     */
    private long productRestAmount;
    private long personRestAmount;
    /**
     * Upper investment limit read from preferences; shown until a smaller personal quota replaces
     * it.
     */
    private long investLimitHigh;
    private String inputText;
    private long editMoney;
    /**
     * Which request (14001 or 14003) retry and initRootLayout should repeat.
     */
    private int currentRequest;
    /**
     * "1" makes the 14001 reply chain straight into the bank card query.
     */
    private String type;
    /**
     * "1" means a card is bound, "2" selects the rebind/wait dialog, and any other value selects
     * the plain bind dialog.
     */
    private String hasBankcard;
    /**
     * The initial 1 is replaced in initData by the stored value, whose default there is 0.
     */
    private long investLimitLow = 1;
    /**
     * Set when a click needs card data first; the 14003 reply then continues to startPay.
     */
    private boolean pendingBuy = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initViews() {
        pageName = "BuyActivity";
        setTitle(getString(R.string.buy_title));
        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);
        buyButton.setEnabled(false);
        moneyLayout = (RelativeLayout) findViewById(R.id.rl_buy);
        moneyEdit = new TextEditView(this, moneyLayout);
        moneyEdit.setLabelValue(getString(R.string.buy_txt_money));
        moneyEdit.setEditHint(getString(R.string.buy_edit_hint));
        moneyEdit.setEditInputTypeToNum();
        // Eight digits cap the amount at 99,999,999, so the Integer.parseInt calls below stay
        // within int range.
        moneyEdit.setEditMaxLength(8);
        moneyInput = moneyEdit.getEditText();
        moneyInput.addTextChangedListener(this);
        productRestView = (TextView) findViewById(R.id.tv_product_rest);
        personRestView = (TextView) findViewById(R.id.tv_person_rest);
        histogramView = (HistogramView) findViewById(R.id.histogram);
        // Registered for bus events here and unregistered in onDestroy.
        BusProvider.register(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getExtras().getString("type", "");
        // When type is "1", hasBankcard instead comes from the 14003 reply.
        if (!"1".equals(type)) {
            hasBankcard = getIntent().getExtras().getString("hasBankcard", "");
        }
        showProgress();
        loadRestAmount();
        investLimitHigh = PrefsUtil.getLong2(this, "investamounthigh", 0L);
        investLimitLow = PrefsUtil.getLong2(this, "investamountlow", 0L);
        // Starts with the stored high limit; the 14001 reply may replace it with a smaller
        // personal quota.
        personRestView.setText(getString(R.string.buy_txt_person_rest, investLimitHigh));
    }

    private void loadRestAmount() {
        // Set before the token check so a retry still knows which request to repeat.
        currentRequest = ApiConfig.CODE_14001;
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14001"));
        } else {
            Map<String, String> param = CommonUtil.getCommonParams();
            param.put("uid", PrefsUtil.getString(this, "userid", ""));
            param.put("tk", token);
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14001, this, this, ApiConfig.getRestAmountUrl(), ApiConfig.getRestAmountUrl(), RestAmountInfo.class, param);
        }
    }

    @Override
    public void onClick(View view) {
        buyButton.setEnabled(false);
        String money = moneyInput.getText().toString().trim();
        if (InputValidator.checkNetwork(this)) {
            if (!TextUtils.isEmpty(money)) {
                // The field accepts digits only and caps them at 8, so the parse succeeds for any
                // non-empty text.
                editMoney = Long.parseLong(money);
                // Checks run in order: minimum, product quota, personal quota; e.g. with minimum
                // 100, product 5000 and personal 3000, the amount 4000 passes the first two and
                // fails on the personal quota.
                if (editMoney >= investLimitLow) {
                    if (editMoney <= productRestAmount) {
                        if (editMoney <= personRestAmount) {
                            MobclickAgent.onEvent(this, "buy");
                            // Without a bound card the card status is queried first, and the reply
                            // resumes the buy through pendingBuy.
                            if ("1".equals(hasBankcard)) {
                                startPay();
                            } else {
                                pendingBuy = true;
                                loadBankCard();
                            }
                        } else {
                            ToastUtil.show(this, "您输入的金额超出个人剩余可投额度,请重新输入");
                            buyButton.setEnabled(true);
                        }
                    } else {
                        ToastUtil.show(this, "您输入的金额超出产品剩余额度,请重新输入");
                        buyButton.setEnabled(true);
                    }
                } else {
                    ToastUtil.show(this, "起投金额" + investLimitLow + "元");
                    buyButton.setEnabled(true);
                }
            } else {
                ToastUtil.show(this, "金额输入不能为空");
                buyButton.setEnabled(true);
            }
        } else {
            buyButton.setEnabled(true);
        }
    }

    void startPay() {
        // Any status other than "1" shows a dialog instead of paying; confirm() then acts on
        // nextStep.
        if (!"1".equals(hasBankcard)) {
            nextStep = 1;
            String msg;
            if ("2".equals(hasBankcard)) {
                msg = getString(R.string.txt_bindbank_tips_1);
            } else {
                msg = getString(R.string.txt_bindbank_tips);
            }
            CommonDialog commonDialog = CommonDialog.getInstance();
            commonDialog.show(this, msg, this);
            if ("2".equals(hasBankcard)) {
                commonDialog.setConfirmText("重新绑卡");
                commonDialog.setCancelText("等待");
            } else {
                commonDialog.setConfirmText("确定");
                commonDialog.setCancelText("取消");
            }
            // Re-enabled at once, because the dialog does not complete the purchase.
            buyButton.setEnabled(true);
        } else {
            String isSetTradePsw = PrefsUtil.getString(this, "isSetTradePsw", "");
            // Only the stored value "1" counts as a trade password being set.
            if (!"1".equals(isSetTradePsw)) {
                nextStep = 2;
                CommonDialog commonDialog = CommonDialog.getInstance();
                commonDialog.show(this, getString(R.string.txt_tradepsw_tips), this);
                buyButton.setEnabled(true);
            } else {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("editMoney", editMoney);
                intent.putExtra("accountBalance", accountBalance);
                // Card details come from preferences that were written by the 14003 reply.
                intent.putExtra("cardNo", PrefsUtil.getString(this, "bankCard_cardNo", ""));
                intent.putExtra("bankName", PrefsUtil.getString(this, "bankCard_bankName", ""));
                intent.putExtra("limitOnce", PrefsUtil.getInt(this, "bankCard_limitOnce", 0));
                intent.putExtra("limitOneDay", PrefsUtil.getInt(this, "bankCard_limitOneDay", 0));
                startActivity(intent);
                // Schedules BuyEnableTask with this activity one second after PayActivity is
                // started.
                new Handler().postDelayed(new BuyEnableTask(this), 1000);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Clearing the field below re-enters this method with length 0, so it lands in the empty
        // branch.
        if (charSequence.length() > 0) {
            inputText = charSequence.toString().trim();
            String textFirstChar = inputText.substring(0, 1);
            // A leading zero clears the whole field, so both "0" and a pasted "05" leave it empty.
            if ("0".equals(textFirstChar)) {
                moneyInput.getText().clear();
            } else {
                int money = Integer.parseInt(inputText);
                // Live check against both quotas; the minimum is enforced only on click.
                if (money > productRestAmount) {
                    buyButton.setEnabled(false);
                    ToastUtil.show(this, "您输入的金额超出产品剩余额度,请重新输入");
                } else if (money > personRestAmount) {
                    buyButton.setEnabled(false);
                    ToastUtil.show(this, "您输入的金额超出个人剩余可投额度,请重新输入");
                } else {
                    histogramView.setMoney(inputText);
                    buyButton.setEnabled(true);
                }
            }
        } else {
            // An empty field shows a default of 10000 in the histogram and disables the button.
            inputText = "10000";
            buyButton.setEnabled(false);
            histogramView.setMoney(inputText);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void initRootLayout() {
        // Repeats whichever of the two requests was sent last.
        if (currentRequest == ApiConfig.CODE_14001) {
            loadRestAmount();
        } else if (currentRequest == ApiConfig.CODE_14003) {
            loadBankCard();
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T response, String status, String errCode, String errMsg) {
        switch (requestType) {
            case ApiConfig.CODE_14001:
                if ("ok".equalsIgnoreCase(status)) {
                    RestAmountInfo info = (RestAmountInfo) response;
                    accountBalance = info.accountBalance;
                    productRestAmount = info.restAmountProd;
                    personRestAmount = info.restAmountUser;
                    productRestView.setText(getString(R.string.buy_txt_product_rest, productRestAmount));
                    // The personal line changes only when the quota is below the stored high
                    // limit.
                    if (personRestAmount < investLimitHigh) {
                        personRestView.setText(getString(R.string.buy_txt_person_rest_exc, personRestAmount));
                    }
                    if ("1".equals(type)) {
                        // The progress view stays up until the chained card query answers.
                        loadBankCard();
                    } else {
                        hideProgress();
                        hideNetworkError();
                        // BuyFocusTask runs half a second after loading ends.
                        new Handler().postDelayed(new BuyFocusTask(this), 500);
                    }
                } else {
                    onRequestError(requestType);
                }
                break;
            case ApiConfig.CODE_14003:
                if ("ok".equalsIgnoreCase(status)) {
                    BankCardInfo bankCardInfo = (BankCardInfo) response;
                    hasBankcard = bankCardInfo.hasBankcard;
                    if ("1".equals(hasBankcard)) {
                        String cardNo = bankCardInfo.cardInfo.cardNo;
                        // Only the last four characters are stored, so "…1234" becomes "1234"; the
                        // number must be at least four characters long.
                        PrefsUtil.putString(this, "bankCard_cardNo", cardNo.substring(cardNo.length() - 4));
                        PrefsUtil.putString(this, "bankCard_bankName", bankCardInfo.cardInfo.bankName);
                        PrefsUtil.putInt(this, "bankCard_limitOneDay", bankCardInfo.cardInfo.limitOneDay);
                        PrefsUtil.putInt(this, "bankCard_limitOnce", bankCardInfo.cardInfo.limitOnce);
                    }
                    // A click that waited for card data continues here with the fresh hasBankcard.
                    if (pendingBuy) {
                        hideProgress();
                        startPay();
                    } else {
                        hideProgress();
                        hideNetworkError();
                        new Handler().postDelayed(new BuyFocusTask(this), 500);
                    }
                } else {
                    onRequestError(requestType);
                }
                break;
        }
    }

    void loadBankCard() {
        currentRequest = ApiConfig.CODE_14003;
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14003"));
        } else {
            Map<String, String> param = CommonUtil.getCommonParams();
            param.put("tk", token);
            param.put("uid", UserSession.getUserId(this));
            NetRequests.requestPost(true, pageName, ApiConfig.CODE_14003, this, this, ApiConfig.getBankCardQueryUrl(), ApiConfig.getBankCardQueryUrl(), BankCardInfo.class, param);
        }
    }

    @Override
    public void onRequestError(int requestType) {
        // Any failure, including a non-ok status, shows the retry view.
        hideProgress();
        showNetworkError();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        hideNetworkError();
        showProgress();
        // Retries the request recorded in currentRequest.
        if (currentRequest == ApiConfig.CODE_14001) {
            loadRestAmount();
        } else if (currentRequest == ApiConfig.CODE_14003) {
            loadBankCard();
        }
    }

    /**
     * Posted by the card binding this screen opened, which then opens a new buy screen.
     */
    @Subscribe
    public void onBuyEvent(BuyEvent buyEvent) {
        // The screen closes only when the event's update flag is true.
        if (buyEvent.getIsUpdate()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void confirm() {
        if (nextStep == 1) {
            // Both targets receive "from" = 3; a nextStep of 0 does nothing.
            startActivity(new Intent(this, MyBankCardActivity.class).putExtra("from", 3));
        } else if (nextStep == 2) {
            startActivity(new Intent(this, SetTradePswActivity.class).putExtra("from", 3));
        }
    }
}
