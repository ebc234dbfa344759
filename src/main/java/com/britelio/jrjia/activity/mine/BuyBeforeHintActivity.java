/*
 * Shows the product detail screen seen before buying, and decides whether a buy tap may go on to
 * the purchase page. initViews fills the rate and date texts from saved preferences and wires each
 * row to a web page, the home tab, the chat service or the dialer. The buy path checks the network
 * and login, then needs a bank-card status of "1" from the card query and a saved trade-password
 * flag; otherwise it opens a dialog whose confirm leads to card binding or password setup. The
 * card status is kept in bankCardStatus, and the buyClicked and gotoBuyPending flags let a later
 * query response resume the buy path. The page listens on the event bus from initViews until
 * onDestroy.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.BankCardInfo;
import com.britelio.jrjia.common.models.event.BuyBeforeEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuyBeforeHintActivity extends BaseActivity implements View
		.OnClickListener, ErrorCallback,RequestErrorListener, ResponseListener, ConfirmListener {

	private TextView callNumberText;
	private RelativeLayout tradeRuleLayout;
	private RelativeLayout investGroupLayout;
	private RelativeLayout safeguardLayout;
	private RelativeLayout modelAgreementLayout;
	private LinearLayout onlineServeLayout;
	private LinearLayout callMeLayout;
	private Button buyButton;

	private TextView timeView1;
	private TextView timeView2;
	private TextView timeView3;
	private TextView lowAccrualText;
	private TextView topAccrualText;
	private TextView accrualText;

	/**
	 * Last "hasBankcard" value from a successful card query. It is null until one arrives, and the
	 * buy tap treats null like any other non-"1" value, so it queries first.
	 */
	private String bankCardStatus;
	private boolean buyClicked = false;//是否点击购买按钮
	/**
	 * Set by a "gotoBuy" bus event. Like buyClicked, it makes the next successful card query run
	 * handleBuyAction, and onSuccess clears both flags together.
	 */
	private boolean gotoBuyPending = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_buy_before_hint;
	}

	@Override
	protected void initViews() {
		setTitle("产品详情");
		pageName = "BuyBeforeHintActivity";
		callNumberText = (TextView) findViewById(R.id.tv_call_number);//电话热线
		tradeRuleLayout = (RelativeLayout) findViewById(R.id.rl_trade_rule);//交易规则
		investGroupLayout = (RelativeLayout) findViewById(R.id.rl_invest_group);//投委会信息
		safeguardLayout = (RelativeLayout) findViewById(R.id.rl_safeguard);//资金安全保障
		modelAgreementLayout = (RelativeLayout) findViewById(R.id.rl_model_agreement);//授权协议
		onlineServeLayout = (LinearLayout) findViewById(R.id.ll_online_serve);//在线客服
		callMeLayout = (LinearLayout) findViewById(R.id.ll_call_me);//呼叫我们
		buyButton = (Button) findViewById(R.id.btn_buy_now);//立即投资

		ScrollView scrollView =(ScrollView)findViewById(R.id.scroll_for_main);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消上下阴影

		timeView1 = (TextView) findViewById(R.id.tv_time_1);//起息日
		timeView2 = (TextView) findViewById(R.id.tv_time_2);//结息日
		timeView3 = (TextView) findViewById(R.id.tv_time_3);//回款预期日
		timeView1.setText(formatDate(0));//起息日为今天
		timeView2.setText(formatDate(0));//结息日为今天
		// 86400000 ms is exactly 24 hours, so this shows tomorrow's date in the device time zone.
		timeView3.setText(formatDate(86400000));//回款预期日

		lowAccrualText = (TextView) findViewById(R.id.tv_lowAccrual);
		topAccrualText = (TextView) findViewById(R.id.tv_topAccrual);
		accrualText = (TextView) findViewById(R.id.tv_accrual);
		// Rates are stored as fractions. With the default 0.08, the low rate shows
		// formatDecimal(8.0), and the daily income line uses 10000*0.08/365, about 2.1918 before
		// formatting.
		float returnRateLow = PrefsUtil.getFloat(BuyBeforeHintActivity.this,"returnRateLow",0.08f);//未保存时使用默认收益率
		float returnRateHigh = PrefsUtil.getFloat(BuyBeforeHintActivity.this,"returnRateHigh",0.12f);
		lowAccrualText.setText(CommonUtil.formatDecimal(returnRateLow * 100));
		topAccrualText.setText("按天加息，最高可达"+CommonUtil.formatDecimal(returnRateHigh * 100)+"%");
		accrualText.setText("投资10000元,明日可收益"+ CommonUtil.formatDecimal(10000*returnRateLow/365)+"元");

		tradeRuleLayout.setOnClickListener(this);
		investGroupLayout.setOnClickListener(this);
		safeguardLayout.setOnClickListener(this);
		modelAgreementLayout.setOnClickListener(this);
		onlineServeLayout.setOnClickListener(this);
		callMeLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		// Paired with the unregister in onDestroy, so onBuyBeforeEvent receives events for the
		// whole life of the page.
		BusProvider.register(this);
	}

	@Override
	protected void initData() {
		trackEvent("prodIntroShow");

		// Prefetching the status lets a later buy tap skip the query when the card is already
		// bound.
		if(UserSession.isLoggedIn(this))
			requestBankCardInfo();
	}

	void requestBankCardInfo() {
		String tk = UserSession.getToken(BuyBeforeHintActivity.this, this);
		// An empty token ends the call after it is reported to the crash reporter, and no request
		// is sent.
		if(TextUtils.isEmpty(tk)){
			CrashReport.postCatchedException ( new Throwable ( "需要刷新token的接口是：14003" ) );
			return;
		}
		Map<String, String> params = CommonUtil.getCommonParams();
		params.put("tk", tk);
		params.put("uid", UserSession.getUserId(BuyBeforeHintActivity.this));
		// The page is passed as both the response listener and the error listener, so the result
		// comes back through onSuccess or onRequestError.
		NetRequests.requestPost(true,pageName, ApiConfig.CODE_14003, this, this, ApiConfig.getBankCardQueryUrl(), ApiConfig.getBankCardQueryUrl(),
				BankCardInfo.class, params);
	}

	int pendingAction;//0标识初始状态，1表示需进行银行卡相关操作，2表示需要进行交易密码相关操作
	@Override
	public void confirm() {
		if (pendingAction == 1) {//实名认证及绑卡
			Intent intent = new Intent(BuyBeforeHintActivity.this, MyBankCardActivity.class);
			intent.putExtra("from",2);
			startActivity(intent);
		} else if (pendingAction == 2) {//设置交易密码
			startActivity(new Intent(BuyBeforeHintActivity.this,
					SetTradePswActivity.class).putExtra("from",2));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_trade_rule://交易规则
				openWebPage(ApiConfig.getLiveProdDetailUrl(BuyBeforeHintActivity.this));
				break;
			case R.id.rl_invest_group://投委会信息
				openWebPage(ApiConfig.getLiveAssetUrl(BuyBeforeHintActivity.this));
				break;
			case R.id.rl_safeguard://资金安全保障
				trackEvent("prodIntroSafeClk");
				// Opens the home screen, passing tab index 2 in the "homeactivitytabnum" extra.
				Intent intent = new Intent(BuyBeforeHintActivity.this, HomeActivity.class);
				intent.putExtra("homeactivitytabnum", 2);
				startActivity(intent);
				break;
			case R.id.rl_model_agreement://授权协议
				openWebPage(ApiConfig.getLiveContractSampleUrl(BuyBeforeHintActivity.this));
				break;
			case R.id.ll_online_serve://在线客服
				// The service and phone rows log their event with a "proDetail" channel plus the
				// user id, whereas trackEvent sends only the user id.
				Map<String,String> serviceMap = new HashMap<>();
				serviceMap.put("channel","proDetail");
				serviceMap.put("userId",UserSession.getUserId(BuyBeforeHintActivity.this));
				MobclickAgent.onEvent(BuyBeforeHintActivity.this,"prodIntroServiceClk",serviceMap);
				openOnlineService();
				break;
			case R.id.ll_call_me://呼叫我们
				Map<String,String> map = new HashMap<>();
				map.put("channel","proDetail");
				map.put("userId",UserSession.getUserId(BuyBeforeHintActivity.this));
				MobclickAgent.onEvent(BuyBeforeHintActivity.this,"prodIntroPhoneClk",map);
				dialCallNumber();
				break;
			case R.id.btn_buy_now://立即投资
				trackEvent("prodIntroBuyClk");
				// Disabled to block repeated taps. Every branch below re-enables it, either
				// directly or through onSuccess/onRequestError.
				buyButton.setEnabled(false);
				if (!InputValidator.checkNetwork(BuyBeforeHintActivity.this)) {
					buyButton.setEnabled(true);
					return;
				}
				if (!UserSession.isLoggedIn(this)) {// 尚未登录
					// Login happens on its own page, so no response is awaited here and the button
					// is turned back on at once.
					startActivity(new Intent(BuyBeforeHintActivity.this,LoginActivity.class)
							.putExtra("currentPage", "BuyBeforeHintActivity"));
					overridePendingTransition(R.anim.activity_open_up, 0);
					buyButton.setEnabled(true);
					return;
				}
				// Any status other than "1" forces a fresh request. handleBuyAction then runs from
				// onSuccess, not here.
				if(!"1".equals(bankCardStatus)){
					buyClicked = true;
					requestBankCardInfo();
					return;
				}
				// The status is already "1" here, so handleBuyAction goes straight to the password
				// check.
				handleBuyAction();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order: card status, then trade password, then BuyActivity. Each branch
	 * re-enables the buy button itself, because every caller leaves it disabled.
	 */
	private void handleBuyAction(){
		//1、判断是否实名认证,2、是否绑卡
		if(!"1".equals(bankCardStatus)){
			String str;
			pendingAction = 1;
			// Status "2" gets its own tip and rebind/wait buttons. Any other non-"1" value,
			// including null, gets the plain bind tip.
			if("2".equals(bankCardStatus))
				str = getString(R.string.txt_bindbank_tips_1);
			else
				str = getString(R.string.txt_bindbank_tips);
			CommonDialog dialog = CommonDialog.getInstance();
			dialog.show(BuyBeforeHintActivity.this,str,this);
			if("2".equals(bankCardStatus)){
				dialog.setConfirmText("重新绑卡");
				dialog.setCancelText("等待");
			}else{
				dialog.setConfirmText("确定");
				dialog.setCancelText("取消");
			}
			buyButton.setEnabled(true);
		}
		else if(!"1".equals(PrefsUtil.getString(BuyBeforeHintActivity.this,"isSetTradePsw",""))){
			//3、是否设置交易密码
			pendingAction = 2;
			CommonDialog.getInstance().show(
					BuyBeforeHintActivity.this,getString(R.string.txt_tradepsw_tips), this);
			buyButton.setEnabled(true);
		}
		else  {//跳转至购买页面
			// bankCardStatus is always "1" when this branch runs.
			startActivity(new Intent(BuyBeforeHintActivity.this, BuyActivity.class)
					.putExtra("hasBankcard",bankCardStatus));
			buyButton.setEnabled(true);
		}
	}

	/**
	 * 拨号呼叫
	 */
	private void dialCallNumber(){
		// Hyphens are removed from the shown number, so "400-123-4567" becomes 4001234567.
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
		String number = callNumberText.getText().toString().replace("-","");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 开启在线客服
	 */
	private void openOnlineService(){
		PrefsUtil.putBoolean(this,"from_robo", true);
		Information information = new Information();//构建Information实体类
		information.setAppKey("YOUR_SOBOT_APP_KEY");
		information.setColor("");
		// Logged-out users open the chat without a uid, name or phone.
		if(UserSession.isLoggedIn(this)) {
			information.setUid(UserSession.getUserId(this));
			information.setNickName(PrefsUtil.getString(this,"realName_all", ""));
			information.setPhone(UserSession.getMobile(this));
			information.setEmail("");
		}
		information.setArtificialIntelligence(false);
		SobotApi.startSobotChat(this, information);
	}

	/**
	 * 在网页中打开指定地址
	 * @param url 要打开的地址
	 */
	private void openWebPage(String url){
		Intent intent = new Intent(this,WebviewActivity.class);
		intent.putExtra("url",url);
		startActivity(intent);
	}

	/**
	 * 返回指定格式的日期
	 * @param offset 需要偏移的毫秒数，0表示返回当天日期[1000*60*60*24是一天的毫秒数]
	 */
	private String formatDate(long offset){
		Date date = new Date(System.currentTimeMillis() + offset);
		// Uses the default locale and time zone to produce dotted year.month.day text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(date);
	}

	@Override
	public <T> void onSuccess(int requestCode, T data, String status, String errCode, String errMsg) {
		// Non-"ok" codes keep bankCardStatus and turn the buy button back on, as a failed request
		// does.
		if ("ok".equalsIgnoreCase(status)){
			BankCardInfo bankCardInfo = (BankCardInfo) data;
			// The value is stored even when it isn't "1". A later tap then queries again, and
			// handleBuyAction picks its dialog from this value.
			bankCardStatus = bankCardInfo.hasBankcard;

			if("1".equals(bankCardStatus)){// 有 1，无 0
				String cardNo = bankCardInfo.cardInfo.cardNo;
				// Only the last four digits are cached; for example, a number ending in 6789 is
				// stored as "6789".
				PrefsUtil.putString(BuyBeforeHintActivity.this,"bankCard_cardNo", cardNo.substring(cardNo.length()-4));
				PrefsUtil.putString(BuyBeforeHintActivity.this,"bankCard_bankName", bankCardInfo.cardInfo.bankName);
				PrefsUtil.putInt(BuyBeforeHintActivity.this, "bankCard_limitOneDay",
						bankCardInfo.cardInfo.limitOneDay);
				PrefsUtil.putInt(BuyBeforeHintActivity.this,"bankCard_limitOnce", bankCardInfo.cardInfo.limitOnce);
			}
			// Without a pending tap or event, the response only refreshes the status and cached
			// card details. A pending one is used up here.
			if(buyClicked || gotoBuyPending){
				buyClicked = false;
				gotoBuyPending = false;
				handleBuyAction();
				return;
			}
		} else {
			onRequestError(requestCode);
		}
	}

	@Override
	public void initRootLayout() {
		// Runs the same card query as initData, but without the login check. A pending tap or
		// event is then resumed in onSuccess.
		requestBankCardInfo();
	}

	@Subscribe
	public void onBuyBeforeEvent(BuyBeforeEvent buyBeforeEvent) {
		// "login" closes this page. "gotoBuy" queries the card status and resumes the buy path in
		// onSuccess. Any other value is ignored.
		switch (buyBeforeEvent.getIsUpdate()) {
			case "login"://登录
				finish();
				break;
			case "gotoBuy"://去购买
				gotoBuyPending = true;
				requestBankCardInfo();
				break;
			default:
				return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.unregister(this);
	}

	private void trackEvent(String event) {

		Map<String,String> map = new HashMap<>();
		// A blank event name sends nothing.
		if(CommonUtil.isBlank(event)){
			return;
		}
		map.put("userId",UserSession.getUserId(BuyBeforeHintActivity.this));
		MobclickAgent.onEvent(BuyBeforeHintActivity.this,event,map);
	}

	@Override
	public void onRequestError(int requestCode) {
		// The pending flags stay set, so the next successful query still resumes the buy path.
		buyButton.setEnabled(true);
	}
}
