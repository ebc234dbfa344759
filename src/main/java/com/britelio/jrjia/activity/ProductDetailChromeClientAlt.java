/*
 * Applies the same progress logic as ProductDetailChromeClient, but to the webDetail progress bar
 * instead of webFeature. A value of 100 hides that bar. Lower values re-show it if it is GONE and
 * set its progress. onReceivedTitle only calls the base class.
 */
package com.britelio.jrjia.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductDetailChromeClientAlt extends WebChromeClient {
    final ProductDetailActivity activity;

    ProductDetailChromeClientAlt(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.webDetail.getProgressbar().setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            if (activity.webDetail.getProgressbar().getVisibility() == View.GONE) {
                activity.webDetail.getProgressbar().setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            activity.webDetail.getProgressbar().setProgress(newProgress);//设置进度值
        }
        super.onProgressChanged(view, newProgress);
    }
}
