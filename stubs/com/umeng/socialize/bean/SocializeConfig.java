package com.umeng.socialize.bean;

// Stand-in for the Umeng share SDK's config: one config for the whole app holding the registered
// SSO handlers, looked up by the request code of their authorization.

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private static final SocializeConfig config = new SocializeConfig();

    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    /**
     * Registers a handler; one registered before for the same request code is replaced.
     */
    public synchronized void setSsoHandler(UMSsoHandler handler) {
        UMSsoHandler old = getSsoHandler(handler.getRequestCode());
        if (old != null) {
            ssoHandlers.remove(old);
        }
        ssoHandlers.add(handler);
    }

    /**
     * @return the handler for this request code, or null if none is registered.
     */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /**
     * The share board here is the system's, which lists the installed apps rather than platforms,
     * so there is no platform entry to drop.
     */
    public void removePlatform(SHARE_MEDIA... platforms) {
    }
}
