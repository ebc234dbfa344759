/*
 * Lets the user redeem an exchange code for financing money. onClick reads and trims the code and
 * checks the network and for a blank code. submitExchange then posts CODE_16001 with the user id,
 * token and code, and sends results to ExchangeFinancingCallback and
 * ExchangeFinancingErrorCallback. openSuccessPage opens the success screen with the amount and
 * valid days and closes this one.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.RedeemcodeInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class ExchangeFinancingActivity extends BaseActivity implements View.OnClickListener,ErrorCallback{

	EditText codeInput;
	Button exchangeButton;
	/**
	 * Trimmed code from the last click, kept in a field so onRetry and initRootLayout resubmit the
	 * same code.
	 */
	private String exchangeCode;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_exchange_financing;
	}

	@Override
	protected void initViews() {
		pageName = "ExchangeFinancingActivity";
		setTitle("兑换理财金");
		codeInput = (EditText) findViewById(R.id.et_enter_exchange_code);
		exchangeButton = (Button) findViewById(R.id.btn_exchange);
		exchangeButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}
	
	@Override
	public void onClick(View v) {
		// The button is disabled first so a quick second tap does nothing; only the two
		// early-return checks re-enable it here, so a code that is submitted leaves it disabled.
		exchangeButton.setEnabled(false);
		exchangeCode = codeInput.getText().toString().trim();
		if(!InputValidator.checkNetwork(this)){
			exchangeButton.setEnabled(true);
			return;
		}
		if(CommonUtil.isBlank(exchangeCode)){
			ToastUtil.show(this, "兑换码不能为空");
			exchangeButton.setEnabled(true);
			return;
		}
		
		submitExchange();
	}
	
	public  void submitExchange(){
		showProgress();
		String token=UserSession.getToken(this,this);
		// Without a token nothing is sent and the missing token is reported to Bugly; the progress
		// shown above stays up.
		if(TextUtils.isEmpty(token)){
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：16001"));
			return;
		}
		Map<String, String> params = CommonUtil.getCommonParams();
		params.put("uid", UserSession.getUserId(this));
		params.put("tk",token);
		params.put("recode", exchangeCode);
        // Unlike the list screens, this call passes false as its first argument, and null where
        // they pass a url with query parameters.
        NetRequests.requestPost(false, "ExchangeFinancingActivity", ApiConfig.CODE_16001, createSuccessListener(), createErrorListener(), ApiConfig.getRedeemCodeUrl(),
                null, RedeemcodeInfo.class, params);
	}

	private ResponseListener createSuccessListener() {
		return new ExchangeFinancingCallback(this);
	}
	
	/**
	 * The extra keys match the ones ExchangeFinancingSuccessActivity.initData reads; finish
	 * removes this screen so back does not return to the code form.
	 */
	final void openSuccessPage(int amount,int validDay){
		Intent i = new Intent(this,ExchangeFinancingSuccessActivity.class);
		i.putExtra("amount", amount);
		i.putExtra("validDay", validDay);
		startActivity(i);
		
		finish();
	}
	private RequestErrorListener createErrorListener() {
		return new ExchangeFinancingErrorCallback(this);
	}
	
	@Override
	protected void onRetry() {
		super.onRetry();
		submitExchange();
		hideNetworkError();
		showProgress();
	}

	@Override
	public void initRootLayout() {
		submitExchange();
	}
}
