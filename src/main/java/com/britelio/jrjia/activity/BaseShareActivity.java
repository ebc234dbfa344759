/*
 * Base for activities that open a social share panel and pass login results back to the share
 * library. openShare builds a new share service each time and opens the panel. onActivityResult
 * uses that service to find the login handler for the request code, so openShare must run first.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;

import com.britelio.jrjia.common.utils.ShareHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public abstract class BaseShareActivity extends BaseActivity {

    /**
     * Replaced on every openShare call. onActivityResult reads it to look up the handler for a
     * returned login.
     */
    UMSocialService shareService;
    
    public void openShare() {
        shareService = ShareHelper.createSocialService(this);
        shareService.openShare(this, false);
    }
    
    @Override
    protected abstract int getLayoutResId();

    @Override
    protected abstract void initViews();

    @Override
    protected abstract void initData();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
