package com.britelio.jrjia.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the product page's network-error layout, with its retry button enabled, when a page of
 * either web view fails to load.
 */
class WebViewListener extends WebViewClient {

    final ProductDetailActivity activity;

    WebViewListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
        activity.reloadButton.setEnabled(true);
    }
}
