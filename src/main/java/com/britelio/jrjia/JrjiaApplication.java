/*
 * Sets up process-wide state at start-up: a static handle to the Application, which also serves as
 * the app Context, plus the shared Volley queue and xUtils.
 */
package com.britelio.jrjia;

import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.britelio.jrjia.common.net.NetRequests;

import org.xutils.x;

public class JrjiaApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static JrjiaApplication instance;

    public static JrjiaApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as a plain Context.
     */
    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 所有请求共用一个队列；城市/银行数据库与图片加载依赖 xUtils
        NetRequests.queue = Volley.newRequestQueue(this);
        x.Ext.init(this);
    }
}
