/*
 * Shows product features and details in two progress-bar web views under a two-button tab group,
 * whose TabCheckedChangeListener handles switching. initViews sets up both views the same way and
 * starts loading their URLs. initData attaches the chrome and page clients and reads the web view
 * fields, so it needs initViews to have run. A reload button in the network-error layout loads
 * both pages again, but only when a connection exists.
 */
package com.britelio.jrjia.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.widget.ProgressBarWebView;

public class ProductDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private RadioGroup tabGroup;
    private RadioButton characteristicTab;
    private RadioButton detailTab;
    /**
     * Built with this activity; it fires when characteristicTab is checked at the end of
     * initViews.
     */
    RadioGroup.OnCheckedChangeListener tabListener = new TabCheckedChangeListener(ProductDetailActivity.this);
    View featureView;
    View detailView;
    ProgressBarWebView webFeature;
    ProgressBarWebView webDetail;
    LinearLayout networkErrorLayout;
    Button reloadButton;
    int selectedTab;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_productdetail;
    }

    @Override
    protected void initViews() {
        pageName = "ProductDetailActivity";
        setTitle("活期乐");
        networkErrorLayout = (LinearLayout) findViewById(R.id.lt_network_error);
        networkErrorLayout.setVisibility(View.GONE);
        reloadButton = (Button) findViewById(R.id.btn_try);
        reloadButton.setOnClickListener(this);

        featureView = findViewById(R.id.view_feature);
        detailView = findViewById(R.id.view_detail);

        tabGroup = (RadioGroup) findViewById(R.id.rg_productdetail_tab);
        tabGroup.setOnCheckedChangeListener(tabListener);
        webFeature = (ProgressBarWebView) findViewById(R.id.feature);
        WebSettings featureSettings = webFeature.getSettings();
        featureSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes (8 MB) of app cache, kept in the app's private "cache"
        // directory, which both web views share.
        featureSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        featureSettings.setAppCachePath(appCachePath);
        featureSettings.setAllowFileAccess(true);
        featureSettings.setDatabaseEnabled(true);
        featureSettings.setAppCacheEnabled(true);
        // The cache mode is picked once here. With a connection, pages load normally; offline,
        // cached copies are used and the network only when nothing is cached. Reloads from onClick
        // keep whatever mode was picked.
        if (CommonUtil.isNetworkConnected(ProductDetailActivity.this)) {
            featureSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            featureSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        featureSettings.setJavaScriptEnabled(true);// 开启JavaScript
        webFeature.loadUrl(ApiConfig.getProdFeatureCtype4Url());

        // Set up exactly like webFeature, with the same cache path, size and mode rule.
        webDetail = (ProgressBarWebView) findViewById(R.id.detail);
        WebSettings detailSettings = webDetail.getSettings();
        detailSettings.setDomStorageEnabled(true);
        detailSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        detailSettings.setAppCachePath(appCachePath);
        detailSettings.setAllowFileAccess(true);
        detailSettings.setDatabaseEnabled(true);
        detailSettings.setAppCacheEnabled(true);
        if (CommonUtil.isNetworkConnected(ProductDetailActivity.this)) {
            detailSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            detailSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        detailSettings.setJavaScriptEnabled(true);
        webDetail.loadUrl(ApiConfig.getProdDetailCtype4Url());
        characteristicTab = (RadioButton) findViewById(R.id.rb_characteristic);
        // Checked last, after both loads have started, so the tab listener sees the first
        // selection.
        characteristicTab.setChecked(true);
    }

    @Override
    protected void initData() {
        // Each view gets its own chrome client class but the same kind of page client, each built
        // with this activity.
        webFeature.setWebChromeClient(new ProductDetailChromeClient(
                ProductDetailActivity.this));
        webFeature.setWebViewClient(new WebViewListener(ProductDetailActivity.this));
        webDetail.setWebChromeClient(new ProductDetailChromeClientAlt(ProductDetailActivity.this));
        webDetail.setWebViewClient(new WebViewListener(ProductDetailActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_try:
                // The button is disabled while a reload is tried. Offline, it is enabled again at
                // once and nothing loads. Online, both pages reload and a runnable built with this
                // activity is posted 400 ms later on a Handler for the calling thread.
                reloadButton.setEnabled(false);
                if (!CommonUtil.isNetworkConnected(ProductDetailActivity.this)) {
                    reloadButton.setEnabled(true);
                    break;
                }
                webFeature.loadUrl(ApiConfig.getProdFeatureCtype4Url());
                webDetail.loadUrl(ApiConfig.getProdDetailCtype4Url());
                new Handler().postDelayed(new HideNetworkErrorRunnable(
                        ProductDetailActivity.this), 400);
                break;
        }
    }
}
