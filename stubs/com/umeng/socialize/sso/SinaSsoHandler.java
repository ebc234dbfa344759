package com.umeng.socialize.sso;

// Stand-in for the Umeng share SDK: the Sina Weibo login handler.

public class SinaSsoHandler extends UMSsoHandler {

    @Override
    public int getRequestCode() {
        return 21004;
    }
}
