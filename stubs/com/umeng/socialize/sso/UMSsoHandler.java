package com.umeng.socialize.sso;

// Stand-in for the Umeng share SDK's SSO handler: a platform login the app registers. No platform
// login is run here, so no authorization result ever comes back for it.

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    /**
     * The request code an authorization of this platform would come back with.
     */
    public abstract int getRequestCode();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * Takes an authorization result; none is started here, so there is nothing to finish.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
