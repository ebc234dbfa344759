/*
 * Drives the webFeature progress bar of a ProductDetailActivity from WebView load progress. A
 * value of 100 hides the bar. Any lower value shows the bar again and sets its progress, so a new
 * load after completion brings it back. onReceivedTitle only defers to the base class.
 */
package com.britelio.jrjia.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductDetailChromeClient extends WebChromeClient {
    final ProductDetailActivity activity;

    ProductDetailChromeClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.webFeature.getProgressbar().setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            // Visibility is set only when the bar is GONE, so a bar already showing is left alone
            // during loading.
            if (activity.webFeature.getProgressbar().getVisibility() == View.GONE) {
                activity.webFeature.getProgressbar().setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            activity.webFeature.getProgressbar().setProgress(newProgress);//设置进度值
        }
        super.onProgressChanged(view, newProgress);
    }
}
