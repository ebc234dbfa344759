/*
 * Shows the user's asset page. onCreate registers the fragment on the Otto bus and registers a
 * "minefragmentgetdata" broadcast receiver. initViews builds the views, then initData shows the
 * progress layout, requests asset data and sets the rate-boost labels from stored per-user values.
 * Answers reach onSuccess by request code: 13003 fills the asset, income and balance texts and
 * schedules HideProgressTask, while 16005 may show the unread red dot. A failed or non-ok asset
 * answer shows the retry layout, whose button calls retryLoad, and onDestroy undoes both
 * registrations.
 */
package com.britelio.jrjia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.AddInterestRecordActivity;
import com.britelio.jrjia.activity.FinancingMoneyActivity;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.activity.mine.MyAccountBalanceActivity;
import com.britelio.jrjia.activity.mine.MyMessageActivity;
import com.britelio.jrjia.activity.mine.MyPropertyActivity;
import com.britelio.jrjia.activity.mine.OutOfMoneyActivity;
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.activity.mine.YestodayAccrualActivity;
import com.britelio.jrjia.common.models.MineInfo;
import com.britelio.jrjia.common.models.NewMsgInfo;
import com.britelio.jrjia.common.models.event.DrawEvent;
import com.britelio.jrjia.common.models.event.RegisterEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.MessageDialog;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshScrollView;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的页面Fragment
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,
														  RequestErrorListener,
														  ResponseListener,
														  PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Shared instance returned by getInstance; once set it is never cleared here, so later calls
	 * get the same fragment object.
	 */
	private static MineFragment instance;
	
	/** 加息 */
	TextView jiangliText;
	/** 加息活动的文字 */
	TextView activityText;
	/** 客服电话 */
	TextView callNumberText;
	/** 收益率的范围 */
	float returnRateLow, returnRateHigh;
	/**
	 * Pull-to-refresh container whose pull gesture calls onRefresh on this fragment.
	 */
	PullToRefreshScrollView refreshScrollView;
	/**
	 * Copied from the last successful 13003 answer and 0 before one arrives. assetAmount and
	 * incomeAmount go out as extras when the asset layout is tapped, and assetAmount + excAmount
	 * picks which rate text accrualText shows.
	 */
	float assetAmount, incomeAmount, excAmount, incomeTotal;
	boolean loaded;
	
	/**
	 * The rate range in percent per second of the constant in initViews; with the default rates
	 * 0.12 and 0.08 this is 4.0 / 3.14496E07, about 1.27E-07.
	 */
	double rateSpread;

	/**
	 * Code of the request started last; requestMineInfo and requestNewMessages overwrite it before
	 * each send.
	 */
	int requestCode;

	
	/** 我的资产 */
	TextView allInvest;
	/** 累计收益 */
	TextView allAccrual;
	/** 昨日收益 */
	TextView yesterdayAccrual;
	/** 可用余额 */
	TextView accountBalance;
	/** 持有本息 */
	TextView financingMoney;
	/** 收益率 */
	TextView accrualText;
	/** 最高收益率 */
	TextView annualizedReturnText;
	
	/** 我的资产布局 */
	RelativeLayout propertyLayout;
	/** 转入 */
	Button btnIn;
	/** 转出 */
	Button btnOut;
	/** 我的余额布局 */
	RelativeLayout balanceLayout;
	/** 持有的融资余额布局 */
	RelativeLayout financingLayout;
	/** 加息记录布局 */
	RelativeLayout addInterestLayout;
	/** 分享送豪礼布局 */
	RelativeLayout shareGiftLayout;
	/** 交易记录布局 */
	RelativeLayout tradeRecordLayout;
	/** 设置布局 */
	RelativeLayout settingLayout;
	/** 在线客服布局 */
	LinearLayout onlineServeLayout;
	/** 呼叫我们布局 */
	LinearLayout callMeLayout;

	/**
	 * Message-list icon; tapping it opens the message screen.
	 */
	ImageView messageIcon;
	/**
	 * Unread-message dot; shown when a 16005 answer or a saved flag holds "1", hidden when the
	 * message list is opened.
	 */
	ImageView redPoint;
	LinearLayout mineLayout;

	/**
	 * Holds isExist from the last 16005 answer, or "0" after initViews or a tap on the message
	 * icon; only the value "1" shows the red dot.
	 */
	String messageExistFlag;
	
	/**
	 * Loading layout; made visible by initData and retryLoad, hidden by onRequestError or by
	 * HideProgressTask.
	 */
	LinearLayout progressBar;
	
	/**
	 * Network-error layout containing btnTry; only a failed or non-ok 13003 answer makes it
	 * visible.
	 */
	LinearLayout errorLayout;
	/**
	 * Retry button; its click goes through onClick to retryLoad.
	 */
	Button btnTry;
	

	
	public static MineFragment getInstance() {
		if (instance == null) {
			instance = new MineFragment();
		}
		return instance;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Needed for onDrawEvent and onRegisterEvent to receive Otto events; onDestroy
		// unregisters.
		BusProvider.register(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("minefragmentgetdata");
		// Any broadcast with this action reaches RefreshReceiver, which resends the asset request.
		activity.registerReceiver(refreshReceiver, filter);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	protected void initViews(View parentView) {
		// Page name that onResume and onPause pass to MobclickAgent for page tracking.
		tag = "MineFragment";

		// Resizes the header for a translucent status bar before the other views are looked up.
		setupStatusBar(parentView);

		refreshScrollView = (PullToRefreshScrollView) parentView.findViewById(R.id.pull_refresh_scrollview);
		// The fragment itself listens, so pulling the scroll view calls onRefresh.
		refreshScrollView.setOnRefreshListener(this);
		
		messageIcon = (ImageView) parentView.findViewById(R.id.messageList);
		messageIcon.setOnClickListener(this);
		redPoint = (ImageView) parentView.findViewById(R.id.redPoint);
		btnIn = (Button) parentView.findViewById(R.id.btn_in);
		btnIn.setOnClickListener(this);
		btnOut = (Button) parentView.findViewById(R.id.btn_out);
		btnOut.setOnClickListener(this);
		propertyLayout = (RelativeLayout) parentView.findViewById(R.id.rl_property);
		balanceLayout = (RelativeLayout) parentView.findViewById(R.id.rl_balance);
		propertyLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		financingLayout = (RelativeLayout) parentView.findViewById(R.id.rl_financing_money);
		financingLayout.setOnClickListener(this);
		addInterestLayout = (RelativeLayout) parentView.findViewById(R.id.rl_add_interest);
		addInterestLayout.setOnClickListener(this);
		shareGiftLayout = (RelativeLayout) parentView.findViewById(R.id.rl_share_get_gift);
		shareGiftLayout.setOnClickListener(this);
		tradeRecordLayout = (RelativeLayout) parentView.findViewById(R.id.rl_trade_record);
		tradeRecordLayout.setOnClickListener(this);
		settingLayout = (RelativeLayout) parentView.findViewById(R.id.rl_setting);
		settingLayout.setOnClickListener(this);
		onlineServeLayout = (LinearLayout) parentView.findViewById(R.id.ll_online_serve);
		onlineServeLayout.setOnClickListener(this);
		callMeLayout = (LinearLayout) parentView.findViewById(R.id.ll_call_me);
		callMeLayout.setOnClickListener(this);
		yesterdayAccrual = (TextView) parentView.findViewById(R.id.yestoday_accrual);
		yesterdayAccrual.setOnClickListener(this);
		allAccrual = (TextView) parentView.findViewById(R.id.all_accrual);
		allAccrual.setOnClickListener(this);
		allInvest = (TextView) parentView.findViewById(R.id.all_invest);
		activityText = (TextView) parentView.findViewById(R.id.txt_activity);
		activityText.setOnClickListener(this);
		accountBalance = (TextView) parentView.findViewById(R.id.account_balance);
		financingMoney = (TextView) parentView.findViewById(R.id.financing_money);
		accrualText = (TextView) parentView.findViewById(R.id.accrual);
		accrualText.setOnClickListener(this);
		annualizedReturnText = (TextView) parentView.findViewById(R.id.txt_annualizedReturn_atnow);
		annualizedReturnText.setOnClickListener(this);
		jiangliText = (TextView) parentView.findViewById(R.id.tv_jiangli);
		jiangliText.setOnClickListener(this);
		callNumberText = (TextView) parentView.findViewById(R.id.tv_call_number);
		
		// Rates are stored as fractions, with 0.08f and 0.12f used when nothing is stored under
		// these keys. accrualText starts at the low rate times 100; the default 0.08 is formatted
		// from 8.0.
		returnRateLow = PrefsUtil.getFloat(activity, "returnRateLow", 0.08f);
		returnRateHigh = PrefsUtil.getFloat(activity, "returnRateHigh", 0.12f);
		
		accrualText.setText(CommonUtil.formatDecimal(returnRateLow * 100f));
		// 3.14496E07 = 364天的秒数
		rateSpread = (returnRateHigh - returnRateLow) * 100f / 3.14496E07F;
		
		// These lookups must finish before initData, which makes progressBar visible straight
		// away.
		progressBar = (LinearLayout) parentView.findViewById(R.id.progressbar);
		errorLayout = (LinearLayout) parentView.findViewById(R.id.lt_network_error);
		btnTry = (Button) parentView.findViewById(R.id.btn_try);
		btnTry.setOnClickListener(this);
		
		// A "1" kept from an earlier 16005 answer is re-applied to the newly inflated red dot. The
		// flag is then cleared, so the saved value shows only once.
		if ("1".equals(messageExistFlag) && redPoint != null) {
			redPoint.setVisibility(View.VISIBLE);
		}
		messageExistFlag = "0";
	}

	@Override
	protected void initData() {
		// 显示加载动画
		progressBar.setVisibility(View.VISIBLE);
		// Sent while the progress layout is visible; onSuccess or onRequestError later takes it
		// away.
		requestMineInfo();

		// Both values are stored per user id. If today is marked lucky and the stored rate is
		// neither blank nor "0", the label uses txt_jiangli_label with that rate; otherwise it
		// shows "+ 0.0%".
		boolean isLuckToday = CommonUtil.isLuckToday(activity, UserSession.getUserId(activity));
		String incomeRate = CommonUtil.getStoredValue(activity, UserSession.getUserId(activity));
		
		if (isLuckToday) {
			if (!CommonUtil.isBlank(incomeRate) && !"0".equals(incomeRate)) {
				jiangliText.setText(activity.getString(R.string.txt_jiangli_label, "" + incomeRate));
			} else {
				jiangliText.setText("+ 0.0%");
			}
			activityText.setText("加息还剩1天");
		} else {
			activityText.setText("摇一摇加息");
			jiangliText.setText("+ 0.0%");
		}
	}
	
	/**
	 * Posts the asset request (code 13003) with uid and token, passing this fragment as both
	 * listeners, so the answer reaches onSuccess or onRequestError. It is started from initData,
	 * retryLoad, onRefresh, RefreshReceiver and MineInfoCallback.
	 */
	void requestMineInfo() {
		// Only the crash report message reads this field; onSuccess dispatches on its own
		// parameter. onRefresh runs both requests, so afterwards the field holds 16005.
		requestCode = ApiConfig.CODE_13003;
		// MineInfoCallback calls back into this method through initRootLayout. If the token is
		// blank, no request is sent: a Bugly report is made and a pull refresh ends.
		String token = UserSession.requestToken(activity, new MineInfoCallback(this));
		if (CommonUtil.isBlank(token)) {
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
			refreshScrollView.onRefreshComplete();
			return;
		}
		
		// The shared common parameters, plus the user id and the token just obtained.
		Map<String, String> params = CommonUtil.getCommonParams();
		params.put("uid", UserSession.getUserId(activity));
		params.put("tk", token);
		NetRequests.requestPost(true, "MineFragment", requestCode, this, this, ApiConfig.getAssetsUrl(),
				ApiConfig.getAssetsUrl(), MineInfo.class, params);
	}
	
	/**
	 * Asks for new messages (code 16005) and sends the last fetch time stored under
	 * "msgLastGetTime", or "" when none, as ts. Context comes from HomeActivity.instance rather
	 * than this fragment's activity. A blank token only posts the crash report; unlike
	 * requestMineInfo it does not end a pull refresh.
	 */
	public void requestNewMessages() {
		requestCode = ApiConfig.CODE_16005;
		// NewMsgCallback calls back into this method through initRootLayout.
		String token = UserSession.requestToken(HomeActivity.instance, new NewMsgCallback(this));
		if (CommonUtil.isBlank(token)) {
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + requestCode));
			return;
		}
		
		Map<String, String> params = CommonUtil.getCommonParams();
		params.put("uid", UserSession.getUserId(HomeActivity.instance));
		params.put("tk", token);
		String timeStamp = PrefsUtil.getString(HomeActivity.instance, "msgLastGetTime", "");
		params.put("ts", timeStamp);
		
		// null takes the place of the error listener, and onRequestError ignores 16005 anyway, so
		// a failed message query leaves the screen unchanged.
		NetRequests.requestPost(false, "MineFragment", requestCode, this, null, ApiConfig.getQueryNewMsgUrl(),
				ApiConfig.getQueryNewMsgUrl(), NewMsgInfo.class, params);
	}
	
	@Subscribe
	public void onDrawEvent(DrawEvent event) {
		String incrate = event.getIncRate();
		if (event.hasDraw()) {
			if (!CommonUtil.isBlank(incrate) && !"0".equals(incrate)) {
				jiangliText.setText(activity.getString(R.string.txt_jiangli_label, "" + incrate));
			} else {
				jiangliText.setText("+ 0.0%");
			}
			activityText.setText("加息还剩1天");
		} else {
			activityText.setText("摇一摇加息");
			jiangliText.setText("+ 0.0%");
		}
	}
	
	@Subscribe
	public void onRegisterEvent(RegisterEvent event) {
		// A finished registration reruns all of initData: progress layout, asset request and boost
		// labels.
		if (event.isFinished()) {
			DebugLog.logError("myMessage", "registerFinish");
			initData();
		}
	}

	/**
	 * On API 19 and later the window gets a translucent status bar, and the header grows by the
	 * status-bar height so its content sits below the bar. For example, a 48 px header with a 24
	 * px status bar becomes 72 px. Below API 19 the same params are set back unchanged. The cast
	 * needs rl_mine inside a LinearLayout, and nothing happens if rl_mine is absent.
	 */
	private void setupStatusBar(View parentView) {
		mineLayout = (LinearLayout) parentView.findViewById(R.id.rl_mine);
		if (null != mineLayout) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mineLayout.getLayoutParams();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				layoutParams.height += CommonUtil.getStatusBarHeight(activity);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			mineLayout.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onClick(View v) {
		// One handler for every clickable view wired in initViews, chosen by view id; unknown ids
		// do nothing.
		switch (v.getId()) {
		
			case R.id.btn_in:
				// startActivity returns at once, so the button is enabled again within the same
				// click handling.
				btnIn.setEnabled(false);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("channel", "my");
				map.put("userId", UserSession.getUserId(activity));
				MobclickAgent.onEvent(activity, "buyClk", map);
				
				startActivity(new Intent(activity, BuyBeforeHintActivity.class));
				btnIn.setEnabled(true);
				break;
			case R.id.btn_out:
				btnOut.setEnabled(false);
				
				// When checkNetwork returns false, the transfer-out screen is not opened and the
				// button is enabled again before leaving.
				if (!InputValidator.checkNetwork(activity)) {
					btnOut.setEnabled(true);
					break;
				}
				
				startActivity(new Intent(activity, OutOfMoneyActivity.class));
				btnOut.setEnabled(true);
				break;
			case R.id.ll_online_serve:
				HashMap<String, String> serverMap = new HashMap<String, String>();
				serverMap.put("channel", "my");
				serverMap.put("userId", UserSession.getUserId(activity));
				MobclickAgent.onEvent(activity, "prodIntroServiceClk", serverMap);
				startOnlineService();
				break;
			case R.id.ll_call_me:
				HashMap<String, String> callMap = new HashMap<String, String>();
				callMap.put("channel", "my");
				callMap.put("userId", UserSession.getUserId(activity));
				MobclickAgent.onEvent(activity, "prodIntroPhoneClk", callMap);
				dialPhone();
				break;
			// Three views open the same shake-activity web page, tagged with the my_drawluck
			// channel in both the analytics event and the intent.
			case R.id.accrual:
			case R.id.tv_jiangli:
			case R.id.txt_activity:
				HashMap<String, String> accrualMap = new HashMap<String, String>();
				accrualMap.put("channel", "my_drawluck");
				MobclickAgent.onEvent(activity, "actEntrClk", accrualMap);
			
				startActivity(new Intent(activity, WebviewActivity.class)
					.putExtra("url", ApiConfig.getShakeActivityUrl(activity, "my"))
					.putExtra("type", "share")
					.putExtra("channel", "my_drawluck"));
				break;
			// No break here: a tap on yesterday's income falls through to the total-income case
			// and opens the same YestodayAccrualActivity.
			case R.id.yestoday_accrual:
				// 昨日收益

			case R.id.all_accrual:
				MobclickAgent.onEvent(activity, "hisIncomClick");
				startActivity(new Intent(activity, YestodayAccrualActivity.class));
				break;
			case R.id.messageList:
				// go to 消息
				startActivity(new Intent(activity, MyMessageActivity.class));
				// Opening the list also resets the flag, so a rebuild through initViews will not
				// bring the dot back.
				redPoint.setVisibility(View.GONE);
				messageExistFlag = "0";
				break;
			case R.id.txt_annualizedReturn_atnow:
				// 最高年华收益率描述
				MessageDialog.getInstance().show(activity, activity.getString(R.string.msg_dialog_title_nianhua),
						activity.getString(R.string.msg_dialog_content_nianhua));
				break;
			case R.id.rl_property:
				// 我的资产
				Intent propertyIntent = new Intent(activity, MyPropertyActivity.class);
				// Float amounts from the last successful 13003 answer.
				propertyIntent.putExtra("allInvest", assetAmount);
				propertyIntent.putExtra("allAccrual", incomeAmount);
				startActivity(propertyIntent);
				break;
			case R.id.rl_balance:
				// 我的余额
				startActivity(new Intent(activity, MyAccountBalanceActivity.class));
				break;
			case R.id.rl_financing_money:
				// 融资余额
				startActivity(new Intent(activity, FinancingMoneyActivity.class));
				break;
			case R.id.rl_add_interest:
				// 加息记录
				startActivity(new Intent(activity, AddInterestRecordActivity.class));
				break;
			case R.id.rl_trade_record:
				// 交易记录
				MobclickAgent.onEvent(activity, "tradelistClick");
				startActivity(new Intent(activity, RecordsActivity.class));
				break;
			case R.id.rl_share_get_gift:
				// 分享送豪礼
				HashMap<String, String> shareMap = new HashMap<String, String>();
				shareMap.put("channel", "my_invitefri");
				MobclickAgent.onEvent(activity, "actEntrClk", shareMap);
				
				startActivity(new Intent(activity, WebviewActivity.class)
					.putExtra("url", ApiConfig.getInviteUrl(activity, "my"))
					.putExtra("type", "share")
					.putExtra("channel", "my_invitefri"));
				break;
			case R.id.rl_setting:
				// 设置
				MobclickAgent.onEvent(activity, "settingClick");
				startActivity(new Intent(activity, PersonalActivity.class));
				break;
			case R.id.btn_try:
				// 重新加载
				retryLoad();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sets the "from_robo" preference, then opens Sobot chat with the robot turned off. A
	 * logged-in user also sends user id, stored real name ("" if none) and mobile; otherwise only
	 * the app key and colour are set.
	 */
	private void startOnlineService() {
		PrefsUtil.putBoolean(activity, "from_robo", true);
		Information info = new Information();
		info.setAppKey("YOUR_SOBOT_APP_KEY");
		info.setColor("");
		if (UserSession.isLoggedIn(activity)) {
			info.setUid(UserSession.getUserId(activity));
			String realName = PrefsUtil.getString(activity, "realName_all", "");
			info.setNickName(realName);
			info.setPhone(UserSession.getMobile(activity));
			info.setEmail("");
		}
		
		info.setArtificialIntelligence(false);
		SobotApi.startSobotChat(activity, info);
	}
	
	/**
	 * Opens the dialer, without placing a call, with the shown number minus its dashes; for
	 * example "12-34" becomes tel:1234.
	 */
	private void dialPhone() {
		String phoneNumber = callNumberText.getText().toString().replace("-", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	public <T> void onSuccess(int requestCode, T result, String code, String errCode, String errMsg) {
		switch (requestCode) {
			case ApiConfig.CODE_13003:
				// The pull refresh ends on every 13003 response. A non-"ok" code or null result
				// shows the retry layout, as a failed request does.
				refreshScrollView.onRefreshComplete();
				
				if ("ok".equalsIgnoreCase(code) && result != null) {
					MineInfo mineInfo = (MineInfo) result;
					
					// Values go to fields for later clicks, then are formatted into the visible
					// texts.
					incomeAmount = mineInfo.incomeAmount;
					allAccrual.setText(activity.getString(R.string.mine_all_income, mineInfo.totalIncome));
					excAmount = mineInfo.excAmount;
					assetAmount = mineInfo.assetAmount;
					allInvest.setText(CommonUtil.formatDecimal(assetAmount));
					
					accountBalance.setText(CommonUtil.formatDecimal(mineInfo.accountBalance));
					// The financing amount shows only when positive; INVISIBLE, unlike GONE, keeps
					// its space in the layout.
					if (excAmount > 0) {
						financingMoney.setVisibility(View.VISIBLE);
						financingMoney.setText(CommonUtil.formatDecimal(excAmount));
					} else {
						financingMoney.setVisibility(View.INVISIBLE);
					}
					
					// 累计收益
					incomeTotal = mineInfo.incomeAmountInc + mineInfo.incomeAmountExc;
					
					// With any holdings the server's maxInterest times 100 is shown through
					// txt_accrual, so 0.1 gives 10.0. With none, the stored low rate is shown as
					// in initViews.
					if (assetAmount + excAmount > 0) {
						accrualText.setText(activity.getString(R.string.txt_accrual, mineInfo.maxInterest * 100.0));
					} else {
						accrualText.setText(CommonUtil.formatDecimal(returnRateLow * 100f));
					}
					
					yesterdayAccrual.setText(CommonUtil.formatDecimal(mineInfo.incomeToday));

					// 隐藏加载动画
					// The Handler is bound to the thread this callback runs on. After 200 ms both
					// the progress and error views are hidden.
					new Handler().postDelayed(new HideProgressTask(this), 200);
				} else {
					onRequestError(requestCode);
				}
				break;
			case ApiConfig.CODE_16005:
				if ("ok".equalsIgnoreCase(code) && result != null) {
					// The flag is kept so that initViews can show the dot later if redPoint does
					// not exist yet.
					messageExistFlag = ((NewMsgInfo) result).isExist;
					if ("1".equals(messageExistFlag) && redPoint != null) {
						redPoint.setVisibility(View.VISIBLE);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired: this start matches the end in onPause, both using tag.
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver in onCreate. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		activity.unregisterReceiver(refreshReceiver);
		BusProvider.unregister(this);
	}
	
	/**
	 * Created at field init, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	public void onRequestError(int requestCode) {
		switch (requestCode) {
			// Only a failed asset request replaces the progress view with the retry layout;
			// btn_try leads to retryLoad. A pull refresh ends here too.
			case ApiConfig.CODE_13003:
				refreshScrollView.onRefreshComplete();
				progressBar.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Reached from btn_try: swaps the error layout back to the loading layout and resends the
	 * asset request.
	 */
	private void retryLoad() {
		progressBar.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		
		requestMineInfo();
	}

	@Override
	public void onRefresh() {
		// Reloads both assets and messages. The refresh indicator is cleared by the 13003 answer,
		// its failure, or a blank token.
		requestMineInfo();
		requestNewMessages();
	}
}
