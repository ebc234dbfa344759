/*
 * Account-settings screen that shows the masked phone number, bank-card binding and authentication
 * state, trade-password mode and gesture-lock switch, and sends taps on its rows to the matching
 * screens. initViews wires the rows and the switch, then initData sends the 14003 bank-card query.
 * onSuccess stores the card fields and updates the labels, and later taps on authentication, bank
 * card and trade password branch on that stored status. onResume reads the phone, gesture flag and
 * trade-password flag from preferences again on every return. The activity is registered on the
 * event bus in initViews and unregistered in onDestroy, and it closes itself when a bound-card
 * event arrives.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.ReviseLoginPswActivity;
import com.britelio.jrjia.activity.user.ReviseTradePswActivity;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.BankCardInfo;
import com.britelio.jrjia.common.models.event.BankCardBindStatusEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.britelio.jrjia.widget.SwitchButton;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class PersonalActivity extends BaseActivity implements View.OnClickListener
        , ErrorCallback, ResponseListener, RequestErrorListener
        , ConfirmListener {

    private TextView phoneView, tradePswView;
    private RelativeLayout authenticationLayout, gestureLayout;
    private TextView authenticationStateView;
    private RelativeLayout myCardLayout, questionLayout, sobotLayout, moreLayout, messageLayout;
    private TextView bindingView;
    private RelativeLayout revisePswLayout;
    private RelativeLayout reviseEnterPswLayout;
    private Button quitButton;
    /**
     * bankCardStatus holds the hasBankcard value from the 14003 response: "1" bound, "2" binding,
     * anything else unbound. All four stay null until that response arrives, and the name, code
     * and number are set only for "1".
     */
    private String bankCardStatus, bankName, bankCode, cardNo;
    // 手势密码开关
    private SwitchButton gestureSwitch;
    // 是否已设置交易密码(0 未设置,1 已设置)
    private String tradePswState;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initViews() {
        // Registration here is paired with the unregister call in onDestroy; without it
        // onBankCardBindStatus would receive no events.
        BusProvider.register(this);
        // The progress shown here is hidden only by the 14003 handler in onSuccess or by
        // onRequestError, so if no request is sent it stays visible.
        showProgress();
        pageName = "PersonalActivity";
        setTitle("账户设置");
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        authenticationLayout = (RelativeLayout) findViewById(R.id.rl_authentication);
        authenticationStateView = (TextView) findViewById(R.id.tv_authentication_state);
        myCardLayout = (RelativeLayout) findViewById(R.id.rl_my_card);
        bindingView = (TextView) findViewById(R.id.tv_binding);
        revisePswLayout = (RelativeLayout) findViewById(R.id.rl_revise_trade_password);
        tradePswView = (TextView) findViewById(R.id.tv_set_or_revise_trade);
        reviseEnterPswLayout = (RelativeLayout) findViewById(R.id.rl_revise_enter_password);
        gestureLayout = (RelativeLayout) findViewById(R.id.reset_gesture);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_question);
        sobotLayout = (RelativeLayout) findViewById(R.id.rl_sobot);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        gestureLayout.setOnClickListener(this);
        quitButton = (Button) findViewById(R.id.btn_quit_enter);
        authenticationLayout.setOnClickListener(this);
        myCardLayout.setOnClickListener(this);
        revisePswLayout.setOnClickListener(this);
        reviseEnterPswLayout.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        sobotLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        // A missing gesture preference counts as enabled (default true), and the same default is
        // used in onResume and in the reset_gesture click.
        gestureSwitch = (SwitchButton) findViewById(R.id.gesture_switch);
        //获取手势是否打开的标记
        boolean flag = PrefsUtil.getBoolean(this, UserSession.getFlagKey(this), true);
        // The initial value is set before the listener below is attached, so this call cannot
        // reach GestureSwitchListener.
        gestureSwitch.setChecked(flag);
        gestureSwitch.setOnCheckedChangeListener(new GestureSwitchListener(this));

    }

    /**
     * Sends the bank-card query only when a token is available. With an empty token it reports the
     * case to the crash reporter and sends nothing, so no response handler runs and the progress
     * stays shown. It is called from initData and again from initRootLayout.
     */
    void requestBankCardStatus(){
        // This activity is also passed to getToken as its ErrorCallback.
        final String token = UserSession.getToken(this, this);
        if(TextUtils.isEmpty(token)){
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14003"));
        }else {
            Map<String, String> commonParams = CommonUtil.getCommonParams();
            commonParams.put("tk", token);
            commonParams.put("uid", UserSession.getUserId(this));

            // 14003 is the id that onSuccess switches on. The card status, bank name, code and
            // number are filled only from this response.
            NetRequests.requestPost(true, pageName, ApiConfig.CODE_14003
                    , this, this
                    , ApiConfig.getBankCardQueryUrl()
                    , ApiConfig.getBankCardQueryUrl()
                    , BankCardInfo.class, commonParams);
        }
    }

    /**
     * Otto delivers BankCardBindStatusEvent here; a bound result closes this screen, while an
     * unbound one leaves it open with its current labels.
     */
    @Subscribe
    public void onBankCardBindStatus(final BankCardBindStatusEvent event) {
        if (event.getIsBinded()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phoneNumber = PrefsUtil.getString(this, "mobile", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Masks the middle digits by keeping the first three characters and everything from
            // index 7 on: "13812345678" becomes "138" + "****" + "5678".
            phoneView.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
        }

        if (null != gestureSwitch) {
            // The gesture flag is read again on each resume, so the switch shows the stored value
            // even if it changed while this screen was hidden.
            boolean flag = PrefsUtil.getBoolean(this, UserSession.getFlagKey(this), true);
            gestureSwitch.setChecked(flag);
        }

        // 获取是否设置过交易密码
        tradePswState = PrefsUtil.getString(this, "isSetTradePsw", "");
        // Only "0" and "1" change the label; an empty or other value keeps the layout's text, and
        // the matching click on the trade-password row then does nothing.
        if (!TextUtils.isEmpty(tradePswState)) {
            if ("0".equals(tradePswState)) {
                tradePswView.setText(getString(R.string.txt_set_trade_password));
            } else if ("1".equals(tradePswState)) {
                tradePswView.setText(getString(R.string.txt_revise_trade_password));
            }
        }
    }

    @Override
    protected void initData() {
        // The bank-card status is loaded here and again from initRootLayout; onResume does not
        // reload it.
        requestBankCardStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_authentication:
                goToAuthentication();
                break;
            case R.id.rl_my_card:
                openBankCard();
                break;
            case R.id.rl_revise_trade_password:
                // 如果交易密码状态不为空
                if (!TextUtils.isEmpty(tradePswState)) {
                    // The same stored flag as in onResume decides the target: "0" opens the set
                    // screen, which first needs a bound card, and "1" opens the revise screen.
                    if ("0".equals(tradePswState)) {
                        openSetTradePsw();
                    } else if ("1".equals(tradePswState)) {
                        openReviseTradePsw();
                    }
                }
                break;
            case R.id.rl_revise_enter_password:
                Intent revisePswIntent = new Intent(this, ReviseLoginPswActivity.class);
                startActivity(revisePswIntent);
                break;
            case R.id.reset_gesture:
                // 如果手势密码已开启，就去除当前登录信息并去登陆界面，其他情况不用管
                boolean flag = PrefsUtil.getBoolean(this, UserSession.getFlagKey(this), true);
                // When the flag is off the tap is ignored. When it is on, the session is cleared
                // before the login screen opens, and the "from" extra names this screen to
                // LoginActivity.
                if (flag) {
                    UserSession.logout(this);
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("from", "PersonalActivity");
                    startActivity(loginIntent);
                }

                break;
            case R.id.rl_message:
                Intent intent = new Intent(this, MyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_question:
                Intent questionIntent = new Intent(this, QuestionActivity.class);
                startActivity(questionIntent);
                break;
            case R.id.rl_sobot:
                startSobotChat();
                break;
            case R.id.rl_more:
                Intent moreIntent = new Intent(this, MoreActivity.class);
                startActivity(moreIntent);
                break;
            case R.id.btn_quit_enter:
                // 退出登录,去除当前登录的账户信息
                UserSession.logout(this);
                // After logout the home screen opens on tab 1, and this activity finishes so Back
                // cannot return to the logged-out settings page.
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.putExtra("homeactivitytabnum", 1);
                startActivity(homeIntent);
                finish();
                break;
        }
    }

    /**
     * 启动智齿客服
     */
    private void startSobotChat() {
        // Sets the "from_robo" preference flag before the chat screen opens; this method never
        // clears it.
        PrefsUtil.putBoolean(this, "from_robo", true);
        Information information = new Information();
        information.setAppKey("YOUR_SOBOT_APP_KEY");
        information.setColor("");  //设置聊天背景颜色
        // The chat session is identified by the stored user id and mobile number; the nickname
        // comes from the "realName_all" preference and is empty when that is absent.
        information.setUid(UserSession.getUserId(this));
        // 设置昵称,要获取昵称
        information.setNickName(PrefsUtil.getString(this,"realName_all",""));
        information.setPhone(UserSession.getMobile(this));
        information.setEmail("");
        information.setArtificialIntelligence(false);

        SobotApi.startSobotChat(this, information);
    }

    private void openBankCard() {
        Intent intent = new Intent(this, MyBankCardActivity.class);
        // All four extras are null if the 14003 query has not yet succeeded. bankName, bankCode
        // and cardNo keep their earlier values if a later status is not "1".
        intent.putExtra("hasBankcard", bankCardStatus);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("bankCardNo", cardNo);
        startActivity(intent);
    }

    private void goToAuthentication() {
        // Only status "1" counts as authenticated; "2", null or any other value sends the user to
        // the bank-card page.
        if ("1".equals(bankCardStatus)) {
            // 如果是已绑定,去已认证页面
            Intent goToAuthenticationSuccessIntent = new Intent(this, AuthenticationSuccessActivity.class);
            startActivity(goToAuthenticationSuccessIntent);
        } else {
            openBankCard();
        }
    }

    /**
     * 修改交易密码
     */
    public void openReviseTradePsw() {
        Intent intent = new Intent(this, ReviseTradePswActivity.class);
        startActivity(intent);
    }

    /**
     * 设置交易密码
     */
    private void openSetTradePsw() {
        // Setting a trade password needs a bound card. Otherwise the dialog is shown with this
        // activity as its ConfirmListener, and confirming it leads through confirm() to the
        // bank-card page.
        if (!"1".equals(bankCardStatus)) {
            CommonDialog.getInstance().show(this, getString(R.string.txt_auth_tips), this);
            return;
        }
        Intent intent = new Intent(this, SetTradePswActivity.class);
        startActivity(intent);
    }

    @Override
    public void confirm() {
        openBankCard();
    }

    @Override
    public void initRootLayout() {
        // Sends the bank-card query again, the same request initData makes.
        requestBankCardStatus();
    }

    @Override
    public <T> void onSuccess(int requestType, T response, String status, String errorCode, String describe) {
        switch (requestType) {
            case ApiConfig.CODE_14003:
                // Success means status equals "OK" in any case and a non-null response.
                if ("OK".equalsIgnoreCase(status) && null != response) {
                    BankCardInfo bankCardJson = (BankCardInfo) response;
                    bankCardStatus = bankCardJson.hasBankcard;
                    // Example: hasBankcard "1" fills the card fields and shows the bound text with
                    // "已认证"; "2" shows the binding text with "未认证"; "0" or null shows the unbound
                    // text. Only the "1" branch reads cardInfo.
                    if ("1".equals(bankCardStatus)) {
                        bindingView.setText(getString(R.string.bankcard_txt_status_bind));
                        bankName = bankCardJson.cardInfo.bankName;
                        bankCode = bankCardJson.cardInfo.bankCode;
                        cardNo = bankCardJson.cardInfo.cardNo;
                        authenticationStateView.setText("已认证");
                    } else if ("2".equals(bankCardStatus)) {
                        bindingView.setText(getString(R.string.bankcard_txt_status_binding));
                        authenticationStateView.setText("未认证");
                    } else {
                        bindingView.setText(getString(R.string.bankcard_txt_status_unbind));
                        authenticationStateView.setText("未认证");
                    }
                } else {
                    // On failure a toast appears only for error codes beginning with "3", such as
                    // "3001". Other codes, like "2001", only hide the progress.
                    if(errorCode.startsWith("3")) {
                        ToastUtil.show(this, describe);
                    }
                }
                // The progress is hidden for both outcomes of 14003; responses with any other
                // request type are ignored.
                hideProgress();
                break;
        }

    }

    /** A failed 14003 request hides the progress, as a refused one does. */
    @Override
    public void onRequestError(int requestType) {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        BusProvider.unregister(this);
    }
}
