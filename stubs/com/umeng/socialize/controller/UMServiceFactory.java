package com.umeng.socialize.controller;

// Stand-in for the Umeng share SDK's service factory: a new service each call; the system share
// board has no use for the descriptor.

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
