/*
 * Hides the web activity's network error view. onRetry posts this 200 ms after reloading the page.
 */
package com.britelio.jrjia.activity;

class WebviewReloadRunnable implements Runnable {

    final WebviewActivity activity;

    WebviewReloadRunnable(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideNetworkError();
    }
}
