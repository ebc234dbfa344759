/*
 * A screen that shows its layout under the title set in initViews and registers its analytics page
 * name; initData loads nothing.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.R;

public class ConfirmTradePswActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_trade_psw;
    }

    @Override
    protected void initViews() {
        setTitle("设置新密码");

        pageName = "ConfirmTradePswActivity";

    }

    @Override
    protected void initData() {
    }

}
