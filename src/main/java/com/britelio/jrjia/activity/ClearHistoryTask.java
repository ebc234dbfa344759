/*
 * Empties the web activity's title history and clears its WebView back history; ShareEventTask
 * posts it one second after loading a page.
 */
package com.britelio.jrjia.activity;

import java.util.ArrayList;

class ClearHistoryTask implements Runnable {

    final ShareEventTask eventTask;

    ClearHistoryTask(ShareEventTask shareEventTask) {
        eventTask = shareEventTask;
    }

    @Override
    public void run() {
        eventTask.shareListener.shareTask.host.activity.titleHistory = new ArrayList<>();

        eventTask.shareListener.shareTask.host.activity.webView.clearHistory();
    }
}
