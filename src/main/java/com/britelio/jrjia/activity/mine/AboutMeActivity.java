/*
 * Static about-us screen that gives the base activity its layout, sets the page name and title,
 * and loads no data.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;

/***
 * @Desc : 关于我们
 */

public class AboutMeActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void initViews() {
        pageName = "AboutWeActivity";
        setTitle("");
    }

    @Override
    protected void initData() {
    }
}
