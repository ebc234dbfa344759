package com.umeng.socialize.sso;

// Stand-in for the Umeng share SDK: the QQ login handler.

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        // The id and key are for the platform login, which is not run here.
    }

    @Override
    public int getRequestCode() {
        return 21002;
    }
}
