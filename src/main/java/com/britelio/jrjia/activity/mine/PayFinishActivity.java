/*
 * Ends a purchase by showing the amount from the "money" extra. When "bank" is true, it disables
 * the button, shows an in-progress tip and posts PayFinishBroadcastTask to run two seconds later.
 * Otherwise showInvestTips runs at once. The confirm button and the back key both open
 * HomeActivity on tab 4 and finish this page, and the left title button is hidden.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.HomeActivity;

/**
 * 支付完成页面
 */
public class PayFinishActivity extends BaseActivity implements View.OnClickListener {

    TextView tipsView, firstInvestView;
    Button confirmButton;
    String money;
    private String isFirstInvest;
    /**
     * Stays "0" when the extra is missing, which hides the extra tip.
     */
    private String excapitalAmount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected void initViews() {
        pageName = "PayFinishActivity";
        setTitle(getString(R.string.txt_pay_finish_title));
        tipsView = (TextView) findViewById(R.id.tv_outof_finish);
        firstInvestView = (TextView) findViewById(R.id.tv_firstInvest);

        confirmButton = (Button) findViewById(R.id.btn_outof);
        confirmButton.setOnClickListener(this);


    }

    @Override
    protected void initData() {

        money = getIntent().getExtras().getString("money", "");
        tipsView.setText(getString(R.string.txt_pay_finish_tips, money));
        boolean isBank = getIntent().getExtras().getBoolean("bank", false);
        isFirstInvest = getIntent().getExtras().getString("isFirstInvest", "");
        excapitalAmount = getIntent().getExtras().getString("excapitalAmount", "0");

        if (isBank) {
            confirmButton.setEnabled(false);
            tipsView.setText(getString(R.string.txt_pay_doing_tips));
            new Handler().postDelayed(new PayFinishBroadcastTask(this), 2000);
        } else {
            showInvestTips();
        }
    }

    final void showInvestTips() {
        // An amount other than "0" shows one of two tips, chosen by whether isFirstInvest is "1".
        // For example, "1" with "20" gives the first-invest tip with 20, while "0" with "20" gives
        // the other tip.
        if ("1".equals(isFirstInvest) && !"0".equals(excapitalAmount)) {
            firstInvestView.setVisibility(View.VISIBLE);
            firstInvestView.setText(getString(R.string.txt_pay_finish_firstInvest_tips, excapitalAmount));
        } else if (!"1".equals(isFirstInvest) && !"0".equals(excapitalAmount)) {
            firstInvestView.setVisibility(View.VISIBLE);
            firstInvestView.setText(getString(R.string.txt_pay_finish_Invest_tips, excapitalAmount));
        } else {
            firstInvestView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, HomeActivity.class).putExtra("homeactivitytabnum", 4));
        finish();
    }

    @Override
    protected void initLeftButton() {
        // Made invisible but kept in the layout, so there is nothing to tap to go back past this
        // page.
        leftButton = (ImageView) findViewById(R.id.btn_left);
        if (leftButton != null) {
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed and sends the user to the home tab instead of the pay page; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("homeactivitytabnum", 4));
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
