/*
 * Runs on the main thread one second after the share panel opens, posted there by
 * ShareListener.onStart. It logs an analytics event with the share type and user id, and records
 * luck shares as shared today. It then turns JavaScript on, loads the share url with the shared
 * marker added, and a second later clears the WebView history through ClearHistoryTask.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ShareEventTask implements Runnable {

    final ShareListener shareListener;

    ShareEventTask(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("shareKey", shareListener.shareTask.shareType);
        map.put("userId", UserSession.getUserId(shareListener.shareTask.host.activity));
        MobclickAgent.onEvent(shareListener.shareTask.host.activity, "shareBtnClk", map);

        // Only the luck and luckAgain types count toward the daily share record.
        if ("luck".equals(shareListener.shareTask.shareType) || "luckAgain".equals(shareListener.shareTask.shareType)) {
            CommonUtil.markSharedToday(shareListener.shareTask.host.activity);

        }

        // Both the settings and the WebView may be null, and each step is skipped when its object
        // is missing.
        if (shareListener.shareTask.host.activity.webSettings != null) {
            shareListener.shareTask.host.activity.webSettings.setJavaScriptEnabled(true);
        }
        if (shareListener.shareTask.host.activity.webView != null) {

            // appendSharedParam adds the shared marker to the url passed in by the JS bridge;
            // ClearHistoryTask then clears the history a second later.
            shareListener.shareTask.host.activity.webView.loadUrl(shareListener.shareTask.host.activity.appendSharedParam(shareListener.shareTask.url));

            // clearHistory
            shareListener.shareTask.host.activity.webView.postDelayed(new ClearHistoryTask(this), 1000);
        }
    }
}
