/*
 * Static help-center screen that gives the base activity its layout, sets the page name and title,
 * and loads no data.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;

/***
 * @Desc : 帮助中心
 */

public class HelpActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        pageName="HelpActivity";
        setTitle("");
    }

    @Override
    protected void initData() {

    }
}
