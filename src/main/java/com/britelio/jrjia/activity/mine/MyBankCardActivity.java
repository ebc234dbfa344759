/*
 * Drives the bank card screen in one of three modes chosen from the launch extras: showing an
 * already bound card, completing city and sub-branch details for a bound card, or binding a new
 * card together with the holder's name and ID number. In the new-card mode the bank list is
 * fetched first. The finish button then validates the inputs and sends an AES-encrypted bind
 * request. Its order reply goes to PayHandler, the payment result is reported back to the server,
 * and a confirm dialog routes the user onward. Completing branch details sends its own encrypted
 * request and opens the balance screen once that request succeeds. pendingRequestCode records the
 * latest request, so the retry and error callbacks know which request to repeat or how to react.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.callback.ResultCallback;
import com.britelio.jrjia.common.models.BankListInfo;
import com.britelio.jrjia.common.models.OrderInfo;
import com.britelio.jrjia.common.models.event.BankCardBindStatusEvent;
import com.britelio.jrjia.common.models.event.BuyBeforeEvent;
import com.britelio.jrjia.common.models.event.BuyEvent;
import com.britelio.jrjia.common.models.event.MyAccountBalanceUpdateEcent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PayHandler;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.BankSelectPopup;
import com.britelio.jrjia.dialog.CityPopup;
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

/**
 * 我的银行卡
 * 1、未绑卡去绑卡
 * 2、已绑卡去查看，查看绑卡的界面
 * 3、已绑卡且from=1时填写支行信息
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback, ErrorCallback, RequestErrorListener, ResponseListener, ConfirmListener {

    //姓名和身份证号区分显示（未绑卡显示编辑框姓名和身份证号，已绑卡显示文本）

    private TextEditView nameEdit, idEdit;

    /**
     * hasBankcard is "1" when the launcher reports a bound card; any other value, including a
     * missing extra read as "", leads to the new-card mode. realName and idNumber are read from
     * the edit fields on finish and are later masked into preferences by confirm.
     */
    private String realName, idNumber, hasBankcard;
    /**
     * Entry source from the "from" extra, 0 when absent. A value of 1 with a bound card selects
     * the branch-details mode; in confirm, 1, 2 and 3 pick the follow-up screen or event, and any
     * other value takes the default route.
     */
    private int fromType;
    //绑卡接口参数cardNumber;cityCode;prcptcd;branBankName
    private String cardNumber, bankCardNo;
    /**
     * Sent to the sub-branch picker and in the new-card bind request; in branch-details mode it
     * comes from the launch extras.
     */
    String bankCode;
    /**
     * Null until a 14010 reply with status ok arrives; it is handed to the bank popup as it
     * stands.
     */
    List<BankListInfo.BankItem> bankList;
    /**
     * Set at the start of each request method to that request's code. initRootLayout and
     * onRequestError read it instead of their own arguments, so they always act on the latest
     * request.
     */
    private int pendingRequestCode;

    /**
     * Payment outcome copied in onResult and then sent on by reportPayResult.
     */
    private String payResultCode, payErrorMsg, paySn;
    /**
     * Both start false. The finish checks refuse to submit until the matching picker has set them.
     * The city and sub-branch rows also refuse to open before a bank is chosen, unless a card is
     * already bound.
     */
    boolean bankSelected, citySelected;   //银行已选，城市已选
    String lastBankName, lastCityName;

    RelativeLayout nameEditLayout, idEditLayout, nameInfoLayout, idInfoLayout, bankLayout, cityLayout, subBankLayout,
            cardLayout, rootCardLayout;
    TextView bankNameText, idNumberText, cardNumberText, personNameText, bindingText, tipsText, bankLabel,
            bankSelectorText, cityLabel, citySelectorText, subBankLabel,
            subBankSelectorText;
    ImageView bankIcon;
    LinearLayout attachCardLayout;
    TextEditView cardEdit;
    Button finishButton;


    /**
     * Filled only by onActivityResult; until then they are empty strings and are sent that way as
     * prcptcd and branBankName.
     */
    private String subBankCode = "", subBankName = "";
    private boolean subBankSelected = false;
    boolean cityNotNeeded = false;

    /**
     * Empty until a city is picked; resetCity clears it again.
     */
    String cityCode = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mybankcard;
    }

    @Override
    protected void initViews() {
        pageName = "MyBankCardActivity";
        setTitle(getString(R.string.bankcard_title));
        attachCardLayout = (LinearLayout) findViewById(R.id.ll_attachCard);
        rootCardLayout = (RelativeLayout) findViewById(R.id.root_rl_card);

        //姓名身份证
        nameInfoLayout = (RelativeLayout) findViewById(R.id.rl_name_i);
        nameEditLayout = (RelativeLayout) findViewById(R.id.rl_name_u);
        idInfoLayout = (RelativeLayout) findViewById(R.id.rl_id_i);
        idEditLayout = (RelativeLayout) findViewById(R.id.rl_id_u);

        nameEdit = new TextEditView(this, nameEditLayout);
        nameEdit.setLabelValue(getString(R.string.txt_autentication_name));
        nameEdit.setEditHint(getString(R.string.txt_enter_you_name));
        nameEdit.setEditInputTypeToPerName();

        idEdit = new TextEditView(this, idEditLayout);
        idEdit.setLabelValue(getString(R.string.txt_you_id_number));
        idEdit.setEditHint(getString(R.string.txt_enter_your_id_number));
        // This is only a length cap; InputValidator.checkIdNo checks the content on finish.
        idEdit.setEditMaxLength(18);

        //已绑卡
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankIcon = (ImageView) findViewById(R.id.iv_bankicon);

        //银行
        bankLayout = (RelativeLayout) findViewById(R.id.rl_bank);
        // The bank, city and sub-branch rows share one row layout, so each label and selector is
        // found inside its own row by the same ids. Each selector starts as a grey placeholder and
        // is switched to the darker colour once a value is chosen.
        bankLabel = (TextView) bankLayout.findViewById(R.id.tv_name);
        bankLabel.setText(getString(R.string.bankcard_bankname_label));
        bankSelectorText = (TextView) bankLayout.findViewById(R.id.et_name);
        bankSelectorText.setText(getString(R.string.bankcard_bank_selector_label));
        bankSelectorText.setTextColor(getResources().getColor(R.color.c999999));
        bankLayout.setOnClickListener(this);

        //城市
        cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
        cityLabel = (TextView) cityLayout.findViewById(R.id.tv_name);
        cityLabel.setText(getString(R.string.bankcard_city_label));
        citySelectorText = (TextView) cityLayout.findViewById(R.id.et_name);
        citySelectorText.setText(getString(R.string.bankcard_city_selector_label));
        citySelectorText.setTextColor(getResources().getColor(R.color.c999999));
        cityLayout.setOnClickListener(this);

        //支行
        subBankLayout = (RelativeLayout) findViewById(R.id.rl_subbank);
        subBankLabel = (TextView) subBankLayout.findViewById(R.id.tv_name);
        subBankLabel.setText(getString(R.string.bankcard_subbankname_label));
        subBankSelectorText = (TextView) subBankLayout.findViewById(R.id.et_name);
        subBankSelectorText.setText(getString(R.string.bankcard_subbank_selector_label));
        subBankSelectorText.setTextColor(getResources().getColor(R.color.c999999));
        subBankLayout.setOnClickListener(this);


        //银行卡
        cardLayout = (RelativeLayout) findViewById(R.id.rl_card);
        cardEdit = new TextEditView(this, cardLayout);
        cardEdit.setLabelValue(getString(R.string.bankcard_txt_card));
        cardEdit.setEditInputTypeToNum();
        // This is only a length cap; InputValidator.checkBankCard validates the number on finish.
        cardEdit.setEditMaxLength(20);
        cardEdit.setEditHint(getString(R.string.bankcard_txt_card_hint));

        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);

        personNameText = (TextView) findViewById(R.id.tv_personName);
        idNumberText = (TextView) findViewById(R.id.tv_idnumber);
        cardNumberText = (TextView) findViewById(R.id.tv_cardnumber);
        bindingText = (TextView) findViewById(R.id.tv_bingding);
        tipsText = (TextView) findViewById(R.id.tv_bankcard_tips);
    }

    @Override
    protected void initData() {
        // The name and ID saved by confirm are already masked there and fill the read-only info
        // rows.
        String mRealName = PrefsUtil.getString(this, "realName", "");
        String mIdNumber = PrefsUtil.getString(this, "id_Number", "");
        personNameText.setText(mRealName);
        idNumberText.setText(mIdNumber);
        Bundle extras = getIntent().getExtras();
        // The activity must be launched with extras, since getExtras() is used directly.
        hasBankcard = extras.getString("hasBankcard", "");
        fromType = extras.getInt("from", 0);
        // View-only mode: the entry form is hidden and the bound card is shown with its bank name,
        // icon and masked number.
        if ("1".equals(hasBankcard) && 0 == fromType) {
            bindingText.setVisibility(View.GONE);
            attachCardLayout.setVisibility(View.GONE);
            rootCardLayout.setVisibility(View.VISIBLE);
            bankNameText.setText(extras.getString("bankName", ""));
            // The icon drawable is looked up by the name "bank" followed by the bank code, with a
            // fixed default code when the extra is missing. getIdentifier returns 0 when no
            // drawable of that name exists.
            bankIcon.setImageResource(getResources().getIdentifier("bank" + extras.getString("bankCode", "01020000"),
                    "drawable", getPackageName()));
            bankCardNo = extras.getString("bankCardNo", "");
            cardNumberText.setText(CommonUtil.maskBankCard(bankCardNo));
        } else if ("1".equals(hasBankcard) && 1 == fromType) {
            //顶部姓名信息显示
            //已绑卡
            nameInfoLayout.setVisibility(View.VISIBLE);
            idInfoLayout.setVisibility(View.VISIBLE);

            //顶部姓名编辑
            nameEditLayout.setVisibility(View.GONE);
            idEditLayout.setVisibility(View.GONE);

            //顶部银行信息填写
            attachCardLayout.setVisibility(View.VISIBLE);

            //银行
            bankLayout.setVisibility(View.VISIBLE);
            //城市
            cityLayout.setVisibility(View.VISIBLE);
            //支行
            subBankLayout.setVisibility(View.VISIBLE);
            //锁死不能点击
            bankLayout.setEnabled(false);


            tipsText.setVisibility(View.GONE);
            bankSelectorText.setText(extras.getString("bankName", ""));
            bankSelectorText.setTextColor(getResources().getColor(R.color.c4c4c4c));
            bankCardNo = extras.getString("bankCardNo", "");
            bankCode = extras.getString("bankCode", "");
            cardEdit.setEditHint(CommonUtil.maskBankCard(bankCardNo));
            cardEdit.setEditHintColor(getResources().getColor(R.color.c4c4c4c));
            cardEdit.setEditUnEnable();
            rootCardLayout.setVisibility(View.GONE);
            bindingText.setVisibility(View.GONE);
        } else {
            // New-card mode: name and ID are entered by the user, and city and sub-branch stay
            // hidden.
            nameInfoLayout.setVisibility(View.GONE);
            idInfoLayout.setVisibility(View.GONE);
            nameEditLayout.setVisibility(View.VISIBLE);
            idEditLayout.setVisibility(View.VISIBLE);
            //城市
            cityLayout.setVisibility(View.GONE);
            //支行
            subBankLayout.setVisibility(View.GONE);
            //can not edit
            cardEdit.setEditUnEnable();
            attachCardLayout.setVisibility(View.VISIBLE);
            rootCardLayout.setVisibility(View.GONE);
            bindingText.setVisibility(View.GONE);
            // The spinner stays up until the bank list arrives. An ok reply hides it; any other
            // reply and onRequestError replace it with the retry screen.
            showProgress();
            loadBankList();
        }
    }

    /**
     * Fetches the bank list for the bank popup. When the token is empty, nothing is sent and only
     * a crash report naming the pending code is posted.
     */
    void loadBankList() {
        pendingRequestCode = ApiConfig.CODE_14010;

        String token = UserSession.getToken(this, this);
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> params = CommonUtil.getCommonParams();
            params.put("uid", UserSession.getUserId(this));
            params.put("tk", token);
            // The reply is parsed into BankListInfo and delivered to onSuccess with tag 14010;
            // transport failures reach onRequestError.
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14010, this, this, ApiConfig.getBankListUrl(),
                    ApiConfig.getBankListUrl(), BankListInfo.class, params);
        } else {
            CrashReport.postCatchedException(
                    new Throwable("需要刷新token的接口是：" + pendingRequestCode));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // The button is disabled first so repeated taps cannot send twice. Each validation
                // failure re-enables it, and so do the failure branches of the replies.
                finishButton.setEnabled(false);
                // This condition is the exact negation of the branch-details test below, so name
                // and ID are checked in every mode except branch-details.
                if (!"1".equals(hasBankcard) || fromType != 1) {
                    realName = nameEdit.getEditValue().trim();
                    idNumber = idEdit.getEditValue().trim();
                    if (TextUtils.isEmpty(realName)) {
                        ToastUtil.show(this, "姓名不能为空");
                        finishButton.setEnabled(true);
                        return;
                    }
                    if (!InputValidator.checkIdNo(this, idNumber)) {
                        finishButton.setEnabled(true);
                        return;
                    }
                }
                // Branch-details needs only city and sub-branch, because the card and bank come
                // from the extras.
                if ("1".equals(hasBankcard) && 1 == fromType) {
                    if (!citySelected) {
                        ToastUtil.show(this, getString(R.string.bankcard_city_selector_label));
                        finishButton.setEnabled(true);
                        return;
                    }
                    if (!subBankSelected) {
                        ToastUtil.show(this, getString(R.string.bankcard_subbank_selector_label));
                        finishButton.setEnabled(true);
                        return;
                    }
                    bindBankCard();
                } else {
                    // New-card order of checks: card number first, then bank, then city and
                    // sub-branch unless cityNotNeeded is set.
                    cardNumber = cardEdit.getEditValue().trim();
                    if (!InputValidator.checkBankCard(this, cardNumber)) {
                        finishButton.setEnabled(true);
                        return;
                    }
                    if (!bankSelected) {
                        ToastUtil.show(this, getString(R.string.bankcard_bank_selector_label));
                        finishButton.setEnabled(true);
                        return;
                    }
                    // While cityNotNeeded is false, city and sub-branch are also required for a
                    // new card.
                    if (!cityNotNeeded) {
                        if (!citySelected) {
                            ToastUtil.show(this, getString(R.string.bankcard_city_selector_label));
                            finishButton.setEnabled(true);
                            return;
                        }
                        if (!subBankSelected) {
                            ToastUtil.show(this, getString(R.string.bankcard_subbank_selector_label));
                            finishButton.setEnabled(true);
                            return;
                        }
                    }
                    submitBankCard();
                }
                break;
            case R.id.rl_bank:
                // The keyboard is hidden, then the row is disabled so a second tap cannot open
                // another popup. The Handler created here on the UI thread runs BankCardEnableTask
                // one second later.
                CommonUtil.hideKeyboard(this);
                bankLayout.setEnabled(false);

                BankSelectPopup.show(this, bankLayout, bankList,
                        new BankPickedListener(this));
                new Handler().postDelayed(new BankCardEnableTask(this), 1000L);
                break;
            case R.id.rl_city:
                // The city picker opens once a card is bound or a bank is chosen; the return here
                // ends the click just as break would.
                if ("1".equals(hasBankcard) || bankSelected) {
                    cityLayout.setEnabled(false);
                    CityPopup.show(this, cityLayout, new CityPickedListener(this));
                    new Handler().postDelayed(new CityEnableTask(this), 1000L);
                    return;
                } else {
                    ToastUtil.show(this, "请先选择开户银行");
                }
                break;
            case R.id.rl_subbank:
                if ("1".equals(hasBankcard) || bankSelected) {
                    if (citySelected) {
                        // Request code 101 is used, though onActivityResult does not check it; the
                        // picker gets the bank and city codes chosen so far.
                        startActivityForResult(new Intent(this, SelectSubBankActivity.class).putExtra(
                                "bankCode", bankCode).putExtra("cityCode", cityCode), 101);

                    } else {
                        ToastUtil.show(this, "请先选择开户城市");
                    }
                } else {
                    ToastUtil.show(this, "请先选择开户银行");
                }
                break;
        }
    }

    /**
     * Clears the city flag and code and restores the grey placeholder, so finish and the
     * sub-branch row stay blocked until a city is picked again.
     */
    void resetCity() {
        citySelected = false;
        cityCode = "";
        citySelectorText.setText(getString(R.string.bankcard_city_selector_label));
        citySelectorText.setTextColor(getResources().getColor(R.color.c999999));
    }

    /**
     * Restores the placeholder and empties both sub-branch values, so finish refuses to submit
     * until a new branch comes back from the picker.
     */
    void resetSubBank() {
        subBankSelectorText.setText(getString(R.string.bankcard_subbank_selector_label));
        subBankSelectorText.setTextColor(getResources().getColor(R.color.c999999));

        subBankCode = "";
        subBankName = "";
        subBankSelected = false;
    }

    /**
     * Joins token, user id, identity, card, bank and branch fields into one key=value string and
     * encrypts it with AesCipher under the user's private key. The result is sent as "ctext"
     * beside the common parameters. If encryption throws, the error is reported and ctext goes out
     * as "". The reply is parsed as OrderInfo and reaches onSuccess under 15006.
     */
    void submitBankCard() {
        pendingRequestCode = ApiConfig.CODE_15006;

        String token = UserSession.getToken(this, this);
        if (!TextUtils.isEmpty(token)) {
            String params = "";
            String encryptedStr = "";
            try {
                // needRealAuth is always sent as 1 from this screen.
                params = "tk=" + token + "&uid=" + UserSession.getUserId(this) + "&realname=" + realName +
                        "&idno=" + idNumber + "&needRealAuth=1&cardno=" + cardNumber + "&bankCode="
                        + bankCode + "&cityCode=" + cityCode + "&prcptcd=" + subBankCode + "&branBankName=" + subBankName;
                encryptedStr = AesCipher.encrypt(UserSession.getPrivateKey(this), params);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            Map<String, String> myRequestParams = CommonUtil.getCommonParams();
            myRequestParams.put("ctext", encryptedStr);
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_15006, this, this, ApiConfig.getBankCardBindUrl(),
                    ApiConfig.getBankCardBindUrl(), OrderInfo.class, myRequestParams);

        } else {
            CrashReport.postCatchedException(
                    new Throwable("需要刷新token的接口是：" + pendingRequestCode));
        }
    }

    /**
     * 支行银行信息填写
     */
    void bindBankCard() {
        // Uses the same encrypt-and-send pattern as submitBankCard, but sends the bound card
        // number from the extras with only the city and branch fields.
        pendingRequestCode = ApiConfig.CODE_15008;

        String token = UserSession.getToken(this, this);
        if (!TextUtils.isEmpty(token)) {
            String params = "";
            String encryptedStr = "";
            try {
                params = "tk=" + token + "&uid=" + UserSession.getUserId(this) + "&cardno=" + bankCardNo +
                        "&cityCode=" + cityCode + "&prcptcd=" + subBankCode + "&branBankName=" + subBankName;
                encryptedStr = AesCipher.encrypt(UserSession.getPrivateKey(this), params);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            Map<String, String> requestParams = CommonUtil.getCommonParams();
            requestParams.put("ctext", encryptedStr);
            // The response class is null, so onSuccess for 15008 looks only at the status.
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_15008, this, this, ApiConfig.getFillBranBankInfoUrl(),
                    ApiConfig.getFillBranBankInfoUrl(), null, requestParams);

        } else {
            CrashReport.postCatchedException(
                    new Throwable("需要刷新token的接口是：15008"));
        }
    }

    @Override
    public void initRootLayout() {
        // Repeats whichever request pendingRequestCode names. After reportPayResult it holds
        // 14009, which matches no branch, so nothing is resent.
        if (pendingRequestCode == ApiConfig.CODE_14010) {
            loadBankList();
        } else if (pendingRequestCode == ApiConfig.CODE_15006) {
            submitBankCard();
        } else if (pendingRequestCode == ApiConfig.CODE_15008) {
            bindBankCard();
        }
    }

    @Override
    public <T> void onSuccess(int tag, T response, String status, String errCode, String errMsg) {
        switch (tag) {
            case ApiConfig.CODE_14010:
                // On any other reply bankList keeps its previous value and the retry screen shows,
                // as after a failed request.
                if ("ok".equalsIgnoreCase(status) && null != response) {
                    hideProgress();
                    bankList = ((BankListInfo) response).banklist;
                } else {
                    hideProgress();
                    showNetworkError();
                }
                break;
            // An ok order goes to PayHandler with this activity as the ResultCallback, so the
            // payment outcome arrives in onResult. Any other reply re-enables finish for another
            // try.
            case ApiConfig.CODE_15006:
                if (null != response & "ok".equalsIgnoreCase(status)) {
                    OrderInfo orderInfo = (OrderInfo) response;
                    PayHandler payHandler = new PayHandler();
                    payHandler.pay(this, orderInfo, this);
                } else {
                    finishButton.setEnabled(true);
                }
                break;
            case ApiConfig.CODE_15008:
                // Only the status is checked. On ok, a balance update event is posted, the balance
                // screen opens and this screen closes.
                if ("ok".equalsIgnoreCase(status)) {
                    ToastUtil.show(this, "银行卡信息完善成功！");
                    BusProvider.post(new MyAccountBalanceUpdateEcent(true));
                    startActivity(new Intent(this, MyAccountBalanceActivity.class));
                    finish();

                } else {
                    finishButton.setEnabled(true);
                }
                break;

        }
    }


    @Override
    public void onResult(boolean success, String resultCode, String errorMsg, String sn) {
        // The outcome is stored and reported to the server first, whether or not the payment
        // succeeded.
        this.payResultCode = resultCode;
        this.payErrorMsg = errorMsg;
        this.paySn = sn;
        reportPayResult();
        if (success) {
            // The dialog has only its confirm button and this activity as its listener, so
            // confirm() is the way onward after a successful submission.
            CommonDialog cd = CommonDialog.getInstance();
            cd.show(this, "绑卡申请成功提交", this);
            cd.hideCancelButton();
        } else {
            finishButton.setEnabled(true);
        }
    }

    private void reportPayResult() {
        // Sent with null as the error listener and with tag 14009, which has no case in onSuccess,
        // so nothing here acts on the reply. The token is tested with CommonUtil.isBlank instead
        // of TextUtils.isEmpty.
        pendingRequestCode = ApiConfig.CODE_14009;

        String token = UserSession.getToken(this, this);
        if (!CommonUtil.isBlank(token)) {
            Map<String, String> requestParams = CommonUtil.getCommonParams();
            String encryptedStr = "";
            try {
                String params;
                params = "uid=" + UserSession.getUserId(this) + "&paysn=" + paySn + "&resultcode=" + payResultCode +
                        "&tk=" + token + "&errmsg=" + payErrorMsg;
                encryptedStr = AesCipher.encrypt(UserSession.getPrivateKey(this), params);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
            requestParams.put("ctext", encryptedStr);
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_14009, this, null, ApiConfig.getCancelPayUrl(),
                    ApiConfig.getCancelPayUrl(), OrderInfo.class, requestParams);

        } else {
            CrashReport.postCatchedException(
                    new Throwable("需要刷新token的接口是：" + pendingRequestCode));
        }

    }

    @Override
    public void confirm() {
        // Marks the user as authenticated and stores the name and ID masked; initData shows these
        // in the info rows on later visits. The values are the ones entered on the finish click
        // that led to this payment.
        PrefsUtil.putBoolean(this, "user_auth_state", true);
        PrefsUtil.putString(this, "realName", CommonUtil.maskName(realName));
        PrefsUtil.putString(this, "id_Number", CommonUtil.maskIdCard(idNumber));


        //已设置交易密码则按入口来源跳转，否则去设置交易密码
        if ("1".equals(PrefsUtil.getString(this, "isSetTradePsw", ""))) {
            if (fromType == 1) {
                BusProvider.post(new MyAccountBalanceUpdateEcent(true));
                startActivity(new Intent(this, MyAccountBalanceActivity.class));
            } else if (fromType == 2) {
                BusProvider.post(new BuyBeforeEvent("gotoBuy"));
            } else if (fromType == 3) {
                BusProvider.post(new BuyEvent(true));
                startActivity(new Intent(this, BuyActivity.class).putExtra("type", "1"));
            } else {
                BusProvider.post(new BankCardBindStatusEvent(true));
                startActivity(new Intent(this, PersonalActivity.class));
            }
        } else {
            // Without a trade password the events match the branch above, except that fromType 2
            // posts none. Every case then opens the password screen, passing fromType along.
            if (fromType == 1) {
                BusProvider.post(new MyAccountBalanceUpdateEcent(true));
            } else if (fromType == 2) {

            } else if (fromType == 3) {
                BusProvider.post(new BuyEvent(true));
            } else {
                BusProvider.post(new BankCardBindStatusEvent(true));
            }
            startActivity(new Intent(this, SetTradePswActivity.class).putExtra("from", fromType));
        }
        // Reached on every route, so this screen never stays behind the next one.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data counts as a sub-branch pick, whatever its request or result
        // code. Missing keys become empty strings, which still set subBankSelected.
        if (null != data) {
            subBankSelected = true;
            subBankCode = data.getExtras().getString("prcptcd", "");
            subBankName = data.getExtras().getString("branBankName", "");
            subBankSelectorText.setText(subBankName);
            subBankSelectorText.setTextColor(getResources().getColor(R.color.c4c4c4c));

        }
    }

    @Override
    public void onRequestError(int tag) {
        // The decision depends on pendingRequestCode, not tag. A bank-list failure swaps the
        // spinner for the retry screen. Any other failure shows the busy toast and re-enables
        // finish.
        if (pendingRequestCode == ApiConfig.CODE_14010) {
            hideProgress();
            showNetworkError();
        } else {
            ToastUtil.showBusyMessage(this);
            finishButton.setEnabled(true);
        }
    }

    @Override
    protected void onRetry() {
        // Only a bank-list failure shows the retry screen, so a retry always reloads the bank
        // list. The spinner appears first and the error screen is hidden once the request has been
        // sent.
        showProgress();
        loadBankList();
        hideNetworkError();
    }

}
