/*
 * Confirms a finished redemption. initData reads the long "amount" and float "income" extras and
 * shows the principal, the interest and their sum. The single button opens
 * MyAccountBalanceActivity and closes this page. getExtras() must return a bundle, so the starting
 * intent has to carry extras.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;

public class OutOfMoneyFinishActivity extends BaseActivity implements View.OnClickListener {

    private long amount;
    private float income;
    Button confirmButton;
    TextView principalView, accrualView, actualView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_outofmoneyfinish;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.txt_outof_title));
        pageName = "OutOfMoneyFinishActivity";
        principalView = (TextView) findViewById(R.id.zaitou);
        accrualView = (TextView) findViewById(R.id.accrual);
        actualView = (TextView) findViewById(R.id.shiji);
        confirmButton = (Button) findViewById(R.id.btn_outof);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        amount = intent.getExtras().getLong("amount", 0);
        income = intent.getExtras().getFloat("income", 0);
        principalView.setText(getString(R.string.txt_jine_int_format, amount));
        accrualView.setText(getString(R.string.txt_jine_format, income));
        // Long plus float yields a float; for example, amount 1000 and income 12.5 show 1012.5.
        actualView.setText(getString(R.string.txt_jine_format, amount + income));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MyAccountBalanceActivity.class));
        finish();
    }
}
