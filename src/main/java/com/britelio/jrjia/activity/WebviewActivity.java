/*
 * Hosts an in-app web page that calls into native code. initViews reads the url, type and channel
 * extras, builds the web view with storage and caching, and exposes WebviewJsBridge as
 * "NativeInterface". For a logged-in share page it also requests share content and may mark the
 * URL as shared before loading it. Page scripts use the bridge for tokens, login, sharing,
 * navigation and stored values. Tokens come from fetchToken, which either returns the cached token
 * or starts a refresh that TokenCallback delivers into the volatile token field. Back handling
 * moves through the web history and titleHistory together.
 */
package com.britelio.jrjia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.activity.share.ShareIncomeMainActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.models.ShareContent;
import com.britelio.jrjia.common.models.TokenConfig;
import com.britelio.jrjia.common.models.event.WebShareEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.ProgressBarWebView;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注释：内嵌WebView
 * 如需要启动此Activity
 * 需要传递的intent extras参数有：
 * 	<p>1、url 显示页面的地址</p>
 *  <p>2、type 页面类型</p>
 */
public class WebviewActivity extends BaseActivity {

    WebSettings webSettings;
    ProgressBarWebView webView;
    String lastTitle;
    LinearLayout webRootLayout;

    /**
     * Filled in by ShareContentCallback after requestShareContent succeeds, and null until then.
     */
    ShareContent shareContent;
    private String url;//H5地址
    /**
     * WebViewActivity的类型
     */
    String pageType;

    /**
     * WebviewChromeClient adds each title a page reports. Back navigation removes the last title
     * and shows the one before it.
     */
    List<String> titleHistory = new ArrayList<>();
    String channel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, since getExtras is used directly. A missing url falls back
        // to the default address.
        url = extras.getString("url", "http://webapp.example");
        pageType = extras.getString("type", "");
        channel = extras.getString("channel", "");

        // Created in code with the application context and added to webRoot. onDestroy removes it
        // and destroys it.
        webView = new ProgressBarWebView(getApplicationContext());
        webRootLayout = (LinearLayout) findViewById(R.id.webRoot);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        webRootLayout.addView(webView);

        webSettings = webView.getSettings();
        //启用DomStorage API, 比传统cookie 能够存储更多的东西
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存最多可以有8M
        // getDir creates the private directory if it is missing, so the cache path always points
        // to a real folder.
        String cacheDirPath = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);//设置缓存路径
        webSettings.setAllowFileAccess(true);// 可以读取文件缓存(manifest生效)
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);//开启缓存功能

        //根据cache-control决定是否从网络上取数据。
        if (CommonUtil.isNetworkConnected(this)) {// 判断是否网络连接
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setJavaScriptEnabled(true);

        // Added before loadUrl, because an interface added later only appears after the next page
        // load.
        webView.addJavascriptInterface(new WebviewJsBridge(), "NativeInterface");//与js交互

        //分享活动初始化
        if ("share".equals(pageType) && UserSession.isLoggedIn(this)) {
            // The request is asynchronous, so the page starts loading before shareContent is
            // filled.
            requestShareContent();
            // Only the shake page, on a day the user has already shared, gets shared=1 added to
            // its URL.
            if (url.contains("act/shake") && CommonUtil.isSharedToday(this)) {
                url = appendSharedParam(url);
            }
        }
        webView.loadUrl(url);

        // Registered so onWebShare receives events. onDestroy unregisters.
        BusProvider.register(this);
    }


    @Override
    protected void initData() {
        // Titles, titleHistory and the progress bar are updated by this chrome client.
        webView.setWebChromeClient(new WebviewChromeClient(this));
        webView.setWebViewClient(new WebviewPageClient(this));
    }

    @Override
    protected void initLeftButton() {
        leftButton = (ImageView) this.findViewById(R.id.btn_left);
        if (leftButton != null) {
            // Applies the same back rules as the back key in onKeyDown.
            leftButton.setOnClickListener(new WebviewBackClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {     //返回键
            // A URL containing inner=1 closes the screen at once, without going back through the
            // web history.
            if (webView.getUrl() != null && webView.getUrl().contains("inner=1")) {
                this.finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
                // Always keeps the first title. With [A, B], going back removes B and shows A.
                // With only [A], nothing changes.
                if (titleHistory.size() > 1) {
                    titleHistory.remove(titleHistory.size() - 1);
                    this.setTitle(titleHistory.get(titleHistory.size() - 1));
                }
            } else {
                this.finish();
            }
            // The back key is consumed in every branch, so the base class never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        webView.loadUrl(url);
        // Reloads the page first, then hides the network error view 200 ms later through
        // WebviewReloadRunnable.
        new Handler().postDelayed(new WebviewReloadRunnable(this), 200);
    }


    /**
     * 请求分享内容
     */
    final void requestShareContent() {
        // Common parameters plus the device id and user id. ShareContentCallback handles the reply
        // for request code 15001.
        Map<String, String> params = CommonUtil.getCommonParams();
        params.put("udid", CommonUtil.getUdid(this));
        params.put("uid", UserSession.getUserId(this));
        NetRequests.requestPost(true, pageName, ApiConfig.CODE_15001, new ShareContentCallback(this), null,
                ApiConfig.getShareTextUrl(), UserSession.getUserId(this) +
                        ApiConfig.getShareTextUrl(), ShareContent.class, params);
    }

    @Subscribe
    public void onWebShare(WebShareEvent event) {
        // Only an update event closes this page. Other share events are ignored.
        if (event.getIsUpdate()) {
            DebugLog.logError("share", "webshare");
            this.finish();
        }
    }

    /**
     * The WebView calls these JavascriptInterface methods on its own background thread, not the
     * main thread. Work that touches the UI is therefore posted to the main thread.
     */
    public class WebviewJsBridge {

        /**
         * Gives any object that holds the bridge access to the outer activity.
         */
        final WebviewActivity activity = WebviewActivity.this;

        /**
         * 获取登录token
         */
        @JavascriptInterface
        public String getLoginToken(int newOne) {
            // Stays empty when the user is not logged in.
            String cachedToken = "";
            if (UserSession.isLoggedIn(WebviewActivity.this)) {//判断用户是否登录
                // Non-empty only when the cached token is still valid. Otherwise fetchToken starts
                // a refresh and returns empty.
                cachedToken = fetchToken(newOne);
                if (CommonUtil.isBlank(cachedToken)) {
                    // Checks token at 0, 200, 400, 600 and 800 ms while TokenCallback runs on the
                    // main thread. The last sleep ends at about 1000 ms with no further check, and
                    // an empty string is returned. Blocking here holds only the bridge thread.
                    for (int i = 0; i < 5; i++) {
                        if (!CommonUtil.isBlank(token)) {
                            return token;
                        } else {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                // An interrupt is reported and the loop moves on to the next
                                // check.
                                CrashReport.postCatchedException(new Throwable("H5获取token失败" + e.getMessage()));
                            }
                        }
                    }
                }
            }
            return cachedToken;
        }

        /**
         * 点击登录按钮跳转登录页
         */
        @JavascriptInterface
        public void doLogin(String reUrl) {
            // A null or empty return URL does nothing. Otherwise the login screen receives the URL
            // and the page type so it can come back here.
            if (reUrl != null && !reUrl.isEmpty()) {
                startActivity(new Intent(WebviewActivity.this, LoginActivity.class)
                        .putExtra("url", reUrl)
                        .putExtra("type", pageType)
                        .putExtra("currentPage", "webView"));
            }
        }

        /**
         * H5调用native去分享
         */
        @JavascriptInterface
        public void doShare(String type, String shareUrl) {
            // Sharing touches the UI, so it is posted to the main thread.
            WebviewActivity.this.runOnUiThread(new ShareRunnable(this, shareUrl, type));
        }

        /**
         * H5页面跳转到指定页面
         */
        @JavascriptInterface
        public void redirectToView(String viewName, String param) {
            // Names other than "buy" and "inviteIncome" do nothing.
            switch (viewName) {
                case "buy": {   //点击购买
                    // Logs a buyClk analytics event with a fixed channel and the user id before
                    // opening the pre-purchase screen.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("channel", "shakedraw");
                    map.put("userId", UserSession.getUserId(WebviewActivity.this));
                    MobclickAgent.onEvent(WebviewActivity.this, "buyClk", map);
                    startActivity(new Intent(WebviewActivity.this, BuyBeforeHintActivity.class));
                    break;
                }

                case "inviteIncome": {//跳转至邀请好友赚收益引导页
                    if (UserSession.isLoggedIn(WebviewActivity.this)) {
                        startActivity(new Intent(WebviewActivity.this, ShareIncomeMainActivity.class));
                    } else {
                        // Clears the session before sending the user to login with currentPage set
                        // to webViewInviteIncome.
                        UserSession.logout(WebviewActivity.this);
                        startActivity(new Intent(WebviewActivity.this, LoginActivity.class)
                                .putExtra("currentPage", "webViewInviteIncome"));
                    }
                    break;
                }
            }
        }

        /**
         * H5设置App中的值
         */
        @JavascriptInterface
        public void setAppValue(String key, String value) {
            // Only incCardToday is handled. Other keys are ignored.
            switch (key) {
                case "incCardToday":
                    CommonUtil.saveUserValue(WebviewActivity.this, value);
                    // The value is saved first. PostDrawEventTask is posted to the main looper
                    // because this method runs on the bridge thread.
                    new Handler(Looper.getMainLooper()).post(new PostDrawEventTask(this, value));
                    break;
            }
        }
    }

    /**
     * 判断URL中是否存在参数shared
     * 如果存在：
     * 替换为shared=1
     * 如果不存在：
     * 拼接shared=1
     */

    String appendSharedParam(String params) {
        String paramResult = "";
        if (params.contains("?")) {
            // "&abc=1" is added first so that a shared value at the very end is still followed by
            // "&" and matches the pattern. Examples: "a?x=1&shared=0" becomes
            // "a?x=1&shared=1&abc=1". "a?x=1" becomes "a?x=1&abc=1&shared=1". "a" becomes
            // "a?shared=1".
            paramResult = params + "&abc=1";
            // The lazy .*? stops at the first "&", so only the shared value is replaced, not later
            // parameters.
            String sharedParamKey = "shared=.*?&";
            Pattern pattern = Pattern.compile(sharedParamKey);
            if (pattern.matcher(paramResult).find()) {
                paramResult = pattern.matcher(paramResult).replaceFirst("shared=1&");
            } else {
                paramResult = paramResult + "&shared=1";
            }
        } else {
            paramResult = params + "?shared=1";
        }
        return paramResult;
    }

    /** Set by TokenCallback on the main thread, read by getLoginToken on the page's thread. */
    volatile String token;

    /**
     * Returns the cached token while it is valid. Otherwise it starts a refresh request and
     * returns an empty string, and the new token arrives later through TokenCallback.
     */
    private String fetchToken(int hasNew) {
        String cachedToken = "";
        long currentTime = System.currentTimeMillis();
        long tokenvalidperiod = PrefsUtil.getLong2(this, "tokenvalidperiod", 0L);
        long tokendeadTime = PrefsUtil.getLong2(this, "tokendeadtime", 0L);
        // Valid only if now is before the deadline and the deadline is less than one period away.
        // For example, with a 30-minute period and the deadline 10 minutes ahead, the token is
        // valid. With nothing saved, both values are 0, so the token always counts as expired. A
        // non-zero hasNew forces a refresh.
        if (!(currentTime < tokendeadTime && tokendeadTime - currentTime < tokenvalidperiod) || hasNew != 0) {//token无效
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("ctype", "4");
            paramMap.put("tk", UserSession.getCachedToken());          //之前缓存的token
            paramMap.put("uid", UserSession.getUserId(this));
            paramMap.put("udid", CommonUtil.getUdid(this));
            paramMap.put("ver", CommonUtil.getVersionName(this));
            paramMap.put("devtoken", UserSession.getDeviceToken(this));//devToken
            //向服务器请求新的Token，并且缓存新的Token和过期时间
            // An earlier token is dropped first, so getLoginToken waits for this one.
            token = null;
            // The request returns before the reply arrives, so this branch always returns an empty
            // string.
            NetRequests.requestPost(false, "updateToken", ApiConfig.CODE_12004, new TokenCallback(this), null,
                    ApiConfig.getRefreshTokenUrl(), ApiConfig.getRefreshTokenUrl(), TokenConfig.class, paramMap);
        } else {
            cachedToken = UserSession.getCachedToken();
        }

        return cachedToken;
    }

    /**
     * onActivityResult forwards login results only when this field is set.
     */
    UMSocialService shareService;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareService != null) {
            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webSettings != null) {
            // JavaScript is on only while the screen is in the foreground: enabled here, disabled
            // in onPause.
            webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (webRootLayout != null) {
            // The web view is removed from its parent before it is stopped and destroyed, and both
            // references are cleared.
            webRootLayout.removeAllViews();
            webRootLayout = null;
        }
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Matches the register call in initViews.
        BusProvider.unregister(this);
        super.onDestroy();
    }
}
