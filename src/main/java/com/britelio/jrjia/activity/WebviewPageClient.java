/*
 * Keeps every link tap inside the WebviewActivity's web view and hands load failures to the
 * activity's showNetworkError.
 */
package com.britelio.jrjia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links inside the same web view, and shows the network-error layout when a page fails.
 */
class WebviewPageClient extends WebViewClient {

    final WebviewActivity activity;

    WebviewPageClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null or empty link is not loaded, and a toast task is posted to the UI thread instead.
        if (url == null || url.isEmpty()) {
            activity.runOnUiThread(new EmptyLinkToastRunnable(this));
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView this client has handled the link, including the empty
        // case where nothing loads.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showNetworkError();
    }
}
