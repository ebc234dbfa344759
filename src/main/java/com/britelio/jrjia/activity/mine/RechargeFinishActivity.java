/*
 * Shows the amount just recharged, passed in the money extra, together with a pending notice. The
 * back button starts disabled, and a RechargeFinishTask is posted to run two seconds later. The
 * title bar's left button is hidden, and the hardware back key opens the account balance page and
 * closes this one.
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

/**
 * 充值结果
 */
public class RechargeFinishActivity extends BaseActivity
{
    private TextView amountText;
    Button backButton;
    TextView doingTips;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_rechargefinish;
    }

    @Override
    protected void initViews()
    {
        setTitle(getString(R.string.txt_recharge_finish_title));

        pageName = "RechargeFinishActivity";

        amountText = (TextView) findViewById(R.id.shiji);
        backButton = (Button) findViewById(R.id.btn_outof);
        doingTips = (TextView) findViewById(R.id.tv_outof_finish);
    }

    @Override
    protected void initData()
    {
        backButton.setEnabled(false);
        doingTips.setText(getString(R.string.txt_recharge_doing_tips));
        new Handler().postDelayed(new RechargeFinishTask(this), 2000);

        // getExtras() is read without a null check, so the starting intent must carry extras; a
        // missing money value shows as an empty string.
        String amount = getIntent().getExtras().getString("money", "");
        amountText.setText(getString(R.string.txt_trade_jine, amount));

        backButton.setOnClickListener(new RechargeFinishClickListener(this));
    }

    @Override
    protected void initLeftButton()
    {
        leftButton = (ImageView) findViewById(R.id.btn_left);
        if (leftButton != null)
        {
            // INVISIBLE hides the button while keeping its space in the title bar.
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 返回键跳转到账户余额页
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            startActivity(new Intent(this, MyAccountBalanceActivity.class));
            finish();
            // Returning true consumes the key so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
