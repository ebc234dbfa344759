/*
 * Shows the account balance and starts the recharge or withdraw flows. At start it posts an
 * account-list request (code 13010) whose replies go to separate callback objects, and showBalance
 * writes the balance into the view. A button tap goes straight to goRecharge or goWithdraw when
 * hasBankcard is "1"; otherwise it records pendingAction and queries the bank card (code 14003).
 * The reply arrives in onSuccess, which refreshes the card fields and resumes the chosen flow.
 * Each flow either opens the next screen or shows a CommonDialog, and confirm() reads bindStep to
 * decide which screen that dialog's confirm opens.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.user.SetTradePswActivity;
import com.britelio.jrjia.adapter.AccountDetailAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.AccountDetailInfo;
import com.britelio.jrjia.common.models.AccountDetailInfo.Record;
import com.britelio.jrjia.common.models.BankCardInfo;
import com.britelio.jrjia.common.models.event.MyAccountBalanceUpdateEcent;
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
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  账户余额：充值，提现
 */
public class MyAccountBalanceActivity extends BaseActivity implements
		OnClickListener, ErrorCallback, ResponseListener, ConfirmListener {

	private TextView balanceText;   // 账户余额
	private TextView detailText;
	Button outButton;       // 提现
	Button inButton;        // 充值

	private boolean balanceLoaded;
	/**
	 * Holds "btnIn" or "btnOut", written just before requestBankCard so that onSuccess knows which
	 * flow to resume; it is not reset after use.
	 */
	private String pendingAction;      // 当前需要执行的动作，充值or提现

	// 用户是否有银行卡，1表示有
	String hasBankcard;
	// 用户信息状态，非1时需更新银行卡信息
	String infoStatus;

	private AccountDetailAdapter recordAdapter;
	private List<Record> records = new ArrayList<Record>();
	private int page = 1;

	// 请求银行卡
	int bankCardRequestPending;
	boolean hasPendingRefresh;
	/**
	 * Records which dialog was shown last, for confirm(): 1 means trade password, 2 means bind
	 * card, 3 means update card info.
	 */
	int bindStep;
	String cardNo;
	String bankCode;
	String bankName;

	public float feeRatio;
	int retryCount;
	float minWithdrawAmount;
	float maxWithdrawAmount;
	public int maxRecordCount;
	public long lastUpdateTime;
	public long lastRequestTime;

	// 供同包回调类调用
	static void deliverBalance(MyAccountBalanceActivity activity, AccountDetailInfo info) {
		activity.showBalance(info);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_account_balance;
	}

	@Override
	protected void initViews() {
		pageName = "MyAccountBalanceActivity";
		setTitle("账户余额");
		recordAdapter = new AccountDetailAdapter(this, records);

		outButton = (Button) findViewById(R.id.btn_out);
		detailText = (TextView) findViewById(R.id.tv_detail);
		detailText.setOnClickListener(this);

		outButton.setOnClickListener(this);
		inButton = (Button) findViewById(R.id.btn_in);
		inButton.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.tv_outof_finish);
		// Registration lets onBalanceUpdated receive bus events; onDestroy unregisters it.
		BusProvider.register(this);
	}


	@Override
	protected void initData() {

		showProgress();
		loadAccountDetail();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_in:
			// The button is disabled at once to block repeated taps. Each later branch re-enables
			// it, or it stays disabled until the delayed task after a screen is opened.
			inButton.setEnabled(false);
			if(!InputValidator.checkNetwork(MyAccountBalanceActivity.this)){
				inButton.setEnabled(true);
				return;
			}
			// hasBankcard is null until a card query has answered, so the first tap always goes
			// through requestBankCard.
			if("1".equals(hasBankcard)){
				goRecharge();
			} else{
				pendingAction = "btnIn";
				requestBankCard();//银行卡信息请求
			}
			break;
		case R.id.btn_out:
			outButton.setEnabled(false);
			if(!InputValidator.checkNetwork(MyAccountBalanceActivity.this)){
				outButton.setEnabled(true);
				return;
			}
			if("1".equals(hasBankcard)){//已绑定银行卡
				goWithdraw();
			}
			else{
				pendingAction = "btnOut";
				requestBankCard();//银行卡信息请求
			}
			break;
		case R.id.tv_detail://账户详情
			startActivity(new Intent(MyAccountBalanceActivity.this, MyAccountDetailActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Reached directly when hasBankcard is "1", or from onSuccess after a query. If the query left
	 * any value other than "1", a bind dialog is shown with bindStep 2. For example, "2" picks
	 * txt_bindbank_tips_1 with the labels 重新绑卡/等待, while null or any other value picks
	 * txt_bindbank_tips with 确定/取消.
	 */
	void goRecharge(){
		if(!"1".equals(hasBankcard)){
			bindStep = 2;
			String tips = "";
			if("2".equals(hasBankcard))
			{
				tips = getString(R.string.txt_bindbank_tips_1);
			}
			else
			{
				tips = getString(R.string.txt_bindbank_tips);
			}
			CommonDialog dialog = CommonDialog.getInstance();
			dialog.show(MyAccountBalanceActivity.this, tips, this);
			if("2".equals(hasBankcard))
			{
				dialog.setConfirmText("重新绑卡");
				dialog.setCancelText("等待");
			}
			else
			{
				dialog.setConfirmText("确定");
				dialog.setCancelText("取消");
			}
			inButton.setEnabled(true);
		}
		else{
			// The trade-password flag must be exactly "1" in prefs; a missing key yields "" and
			// leads to the trade-password dialog with bindStep 1.
			if(!"1".equals(PrefsUtil.getString(MyAccountBalanceActivity.this, "isSetTradePsw", "")))
			{
				bindStep = 1;
				CommonDialog.getInstance().show(MyAccountBalanceActivity.this, getString(R.string.txt_tradepsw_tips), this);
				inButton.setEnabled(true);
			}
			else{
				startActivity(new Intent(MyAccountBalanceActivity.this, RechargeActivity.class));
				// The delayed task is posted to this thread's looper and runs 1000 ms after the
				// recharge screen is started.
				new Handler().postDelayed(new MyAccountBalanceEnableTask(MyAccountBalanceActivity.this), 1000);
			}
		}
	}

	/**
	 * 提现
	 */
	void goWithdraw(){
		// This check comes first, so a bound card whose infoStatus is not "1" (for example
		// hasBankcard "1", infoStatus "0") always gets the update dialog, bindStep 3, before the
		// trade password is considered.
		if("1".equals(hasBankcard) && !"1".equals(infoStatus)){
			bindStep = 3;
			CommonDialog.getInstance().show(MyAccountBalanceActivity.this, getString(R.string.txt_updatebank_tips), this);
			outButton.setEnabled(true);
		}
		else{
			if(!"1".equals(hasBankcard)){//用户没有银行卡信息
				bindStep = 2;
				String tips = "";
				if("2".equals(hasBankcard))
				{
					tips = getString(R.string.txt_bindbank_tips_1);
				}
				else
				{
					tips = getString(R.string.txt_bindbank_tips);
				}
				CommonDialog dialog = CommonDialog.getInstance();
				dialog.show(MyAccountBalanceActivity.this, tips, this);

				if("2".equals(hasBankcard))
				{
					dialog.setConfirmText("重新绑卡");
					dialog.setCancelText("等待");
				}
				else
				{
					dialog.setConfirmText("确定");
					dialog.setCancelText("取消");
				}
				outButton.setEnabled(true);
			}
			else{//用户已有银行卡
				if(!"1".equals(PrefsUtil.getString(MyAccountBalanceActivity.this, "isSetTradePsw", "")))//如果未设置交易密码
				{
					bindStep = 1;
					CommonDialog.getInstance().show(MyAccountBalanceActivity.this, getString(R.string.txt_tradepsw_tips), this);
					outButton.setEnabled(true);
				}//已经设置交易密码：则跳转至提交提现申请界面
				else{
					Intent intent = new Intent(MyAccountBalanceActivity.this, WithdrawCashActivity.class);
					// cardNo holds only the last four digits; onSuccess sets it in the same step
					// that sets hasBankcard to "1".
					intent.putExtra("cardNo", cardNo);
					intent.putExtra("bankCode", bankCode);
					intent.putExtra("bankName", bankName);
					startActivity(intent);
					new Handler().postDelayed(new MyAccountBalanceResetTask(MyAccountBalanceActivity.this), 1000);
				}
			}
		}
	}

	@Override
	public void confirm()
	{
		Intent intent = new Intent();
		if(bindStep == 2)
		{
			intent.setClass(MyAccountBalanceActivity.this, MyBankCardActivity.class);
			intent.putExtra("from", 1);
		}
		else if(bindStep == 3)
		{
			intent.setClass(MyAccountBalanceActivity.this, MyBankCardActivity.class);
			intent.putExtra("from", 1);
			intent.putExtra("bankCardNo", cardNo);
			intent.putExtra("bankCode", bankCode);
			intent.putExtra("bankName", bankName);
			intent.putExtra("hasBankcard", hasBankcard);
		}
		else if(bindStep == 1)
		{
			intent.setClass(MyAccountBalanceActivity.this, SetTradePswActivity.class);
			intent.putExtra("from", 1);
		}

		startActivity(intent);
	}

	/**
	 * 查询银行卡信息
	 */
	void requestBankCard(){
		// While this flag is 1, initRootLayout re-sends the query.
		bankCardRequestPending = 1;
		// If the token is empty, no request is sent and only a caught exception is reported to
		// Bugly.
		String token = UserSession.getToken(this, this);
		if(!TextUtils.isEmpty(token)){
			Map<String, String> params = CommonUtil.getCommonParams();
			params.put("tk", token);
			params.put("uid",  UserSession.getUserId(MyAccountBalanceActivity.this));
			// This activity itself is the success listener, so the reply comes back to onSuccess
			// below; errors go to the completion listener.
			NetRequests.requestPost(true, pageName, ApiConfig.CODE_14003,
					this, createErrorCallback(), ApiConfig.getBankCardQueryUrl(), ApiConfig.getBankCardQueryUrl(), BankCardInfo.class,
					params);
		} else{
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14003"));
		}
	}

	@Override
	public void initRootLayout() {
		// Re-issues the bank card query when one was requested earlier.
		if(bankCardRequestPending == 1){
			requestBankCard();
		}
	}

	/**
	 * 请求银行卡信息【回调】
	 */
	@Override
	public <T> void onSuccess(int requestCode, T result, String status,
			String message, String extra) {
		switch (requestCode) {
		case ApiConfig.CODE_14003:
			if("ok".equalsIgnoreCase(status)){
				BankCardInfo info = (BankCardInfo) result;
				hasBankcard = info.hasBankcard;
				infoStatus = info.infoStatus;
				if("1".equals(hasBankcard))
				{
					// Keeps the last four characters of the card number; for example
					// "6222020200112233" becomes "2233".
					cardNo = info.cardInfo.cardNo.substring(info.cardInfo.cardNo.length()-4);
					bankCode = info.cardInfo.bankCode;
					bankName = info.cardInfo.bankName;
				}
				// Resumes the flow whose tap started the query. If the status is not "ok", the
				// fields keep their old values and nothing resumes, but the buttons are enabled
				// again and the progress indicator is still hidden below.
				if("btnIn".equals(pendingAction)){
					goRecharge();
				} else if("btnOut".equals(pendingAction)){
					goWithdraw();
				}
			} else {
				inButton.setEnabled(true);
				outButton.setEnabled(true);
			}
			// The progress view is hidden and the network error cleared both when the status is
			// "ok" and when it is not.
			hideProgress();
			hideNetworkError();
			break;
		default:
			break;
		}
	}

	final void loadAccountDetail() {
		// Unlike the card query, the reply goes to a separate callback object and not to
		// onSuccess. page is never changed in this class, so this always asks for page 1.
		String token = UserSession.getToken(this, new MyAccountBalanceRefreshListener(this));
		String uid = PrefsUtil.getString(MyAccountBalanceActivity.this, "userid", "")+"";
		if (!TextUtils.isEmpty(token)) {
			DebugLog.logError("myMessage", " uid "+uid);
			Map<String, String> param = new HashMap<String, String>();
			param.put("ctype", "4");
			param.put("uid", uid);
			param.put("tk", token);
			param.put("page", ""+page); //页码，从1开始
			NetRequests.requestPost(false, pageName, ApiConfig.CODE_13010, createSuccessCallback(), createErrorCallback(),
					ApiConfig.getAccountListUrl(), ApiConfig.getAccountListUrl(), AccountDetailInfo.class, param);
		} else {
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13010"));
		}
	}

	private ResponseListener createSuccessCallback() {
		return new MyAccountBalanceResponseCallback(MyAccountBalanceActivity.this);
	}

	private RequestErrorListener createErrorCallback() {
		return new MyAccountBalanceCompleteListener(MyAccountBalanceActivity.this);
	}

	/**
	 * Re-sends only the account-list request, then swaps the error view for the progress view.
	 */
	@Override
	protected void onRetry() {
		super.onRetry();
		loadAccountDetail();
		hideNetworkError();
		showProgress();
	}

	private void showBalance(AccountDetailInfo accountAllModel) {
		// A null model leaves the previous balance text unchanged.
		if (accountAllModel != null) {
			balanceText.setText(CommonUtil.formatDecimal(accountAllModel.accountBalance));
		}
	}

	@Subscribe
	public void onBalanceUpdated(MyAccountBalanceUpdateEcent ecent) {
		// Only an event whose update flag is true closes the screen; other events are ignored.
		if (ecent.getIsUpdate()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.unregister(this);
	}
}
