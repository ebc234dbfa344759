/*
 * Routes each launch: when the first-open flag is unset or true it opens the guide, otherwise the
 * home screen.
 */
package com.britelio.jrjia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * 启动入口：首次打开进入引导页，之后直接进入首页
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean firstOpen = PrefsUtil.getBoolean(this, Constants.APP_FIRST_OPEN_UPDATE, true);
        startActivity(new Intent(this, firstOpen ? GuideActivity.class : HomeActivity.class));
        // Finishing keeps this empty screen off the back stack.
        finish();
    }
}
