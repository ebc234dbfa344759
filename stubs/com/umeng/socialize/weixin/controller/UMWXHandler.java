package com.umeng.socialize.weixin.controller;

// Stand-in for the Umeng share SDK: the WeChat handler, for chats or, with setToCircle(true), for
// Moments.

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        // The id and secret are for the platform login, which is not run here.
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /**
     * Chats and Moments have their own code, so both handlers stay registered.
     */
    @Override
    public int getRequestCode() {
        return toCircle ? 21005 : 21001;
    }
}
