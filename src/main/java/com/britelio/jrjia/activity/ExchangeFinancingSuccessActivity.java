/*
 * Confirms a redeemed code by showing the amount and valid days passed in the intent extras. Its
 * single button tells the financing list to reload, reopens that list and closes this page.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.models.event.FinancingMoneyEvent;
import com.britelio.jrjia.common.utils.BusProvider;

public class ExchangeFinancingSuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView promptText;
	private TextView timeText;
	private Button confirmButton;
	private int amount;
	private int validDay;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_exchange_financing_success;
	}

	@Override
	protected void initViews() {
		pageName = "ExchangeFinancingSuccessActivity";
		setTitle("兑换成功");
		promptText = (TextView) findViewById(R.id.tv_exchange_financing_prompt);
		timeText = (TextView) findViewById(R.id.tv_exchange_financing_time);
		confirmButton = (Button) findViewById(R.id.btn_exchange_success);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent i = getIntent();
		// Missing extras read as 0, which is then shown in both formatted texts.
		amount = i.getIntExtra("amount", 0);
		validDay = i.getIntExtra("validDay", 0);
		
		promptText.setText(getString(R.string.txt_success_exchange_financing_tip,amount));
		timeText.setText(getString(R.string.txt_success_exchange_financing_income_time_tips,validDay));
	}
	
	// The back button is hidden on the success page
	@Override
	protected void initLeftButton() {
	    leftButton = (ImageView) findViewById(R.id.btn_left);
	    if(leftButton!=null){
	        // INVISIBLE rather than GONE keeps the button's space in the layout.
	        leftButton.setVisibility(View.INVISIBLE);
	    }
	}
	@Override
	public void onClick(View v) {
        // The event reaches any FinancingMoneyActivity still registered on the bus, and the
        // broadcast goes to any receiver of the minefragmentgetdata action. A fresh
        // FinancingMoneyActivity is started before this page finishes.
        BusProvider.post(new FinancingMoneyEvent(true));
        startActivity(new Intent(this, FinancingMoneyActivity.class));
        sendBroadcast(new Intent("minefragmentgetdata"));
        finish();
	}
}
