/*
 * Lists the assets of one order and opens each asset's contract, or the order's agreement, in a
 * web view. initData sends the 13008 query for the order id taken from the launching intent.
 * onSuccess then either shows the empty tip or hands the asset list to the adapter. requestType
 * records which of the three actions ran last, so initRootLayout can run that one action again.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.adapter.PropertiesAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.PropertiesInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

public class PropertiesActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener
        , ErrorCallback, RequestErrorListener
        , ResponseListener {

    TextView tipsView;
    ListView listView;
    PropertiesAdapter adapter;
    List<PropertiesInfo.Property> properties;
    /**
     * Read from the launching intent's "ordId" extra, defaulting to 0, and used in the 13008 query
     * and in both web-view URLs.
     */
    int ordId;
    ImageView rightButton;
    PropertiesInfo.Property selectedProperty;

    // 最近一次请求的类型(1 资产列表, 2 协议页面, 3 合同页面)，token刷新后据此重试
    int requestType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_properties;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.txt_contracts));
        pageName = "PropertiesActivity";
        tipsView = (TextView) findViewById(R.id.tips);
        listView = (ListView) findViewById(R.id.listview);
        // properties is still null here; the adapter receives the list through setItems once 13008
        // succeeds.
        adapter = new PropertiesAdapter(this, properties);
        listView.setAdapter(adapter);
        // getExtras() must return a bundle here, so the launching intent has to carry at least one
        // extra.
        ordId = getIntent().getExtras().getInt("ordId", 0);
        listView.setOnItemClickListener(this);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.properties_rightbtn);
        rightButton.setOnClickListener(this);
        showProgress();
    }

    @Override
    protected void initData() {
        // Marks this as action 1 before the token check, so a replay through initRootLayout
        // repeats the list query.
        requestType = 1;
        String token = UserSession.getToken(this, this);
        // A blank token is only reported to the crash reporter; no request is made and the
        // progress from initViews stays visible.
        if(CommonUtil.isBlank(token)){
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13008"));
        }else{
            Map<String, String> params = CommonUtil.getCommonParams();
            params.put("uid", UserSession.getUserId(this));
            params.put("tk", token);
            params.put("ordid", ordId+"");
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_13008, this, this
                    , ApiConfig.getOrdAssetsUrl()
                    , ApiConfig.getOrdAssetsUrl(), PropertiesInfo.class, params);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T object, String status, String errorCode, String describe) {
        switch (requestCode) {
            case ApiConfig.CODE_13008:
                // Status is compared ignoring case; no other status and no other request code ever
                // touches the list.
                if ("ok".equalsIgnoreCase(status)) {
                    PropertiesInfo info = (PropertiesInfo) object;
                    // A count of 0 shows the tip and hides the list; otherwise astList replaces
                    // the adapter items.
                    if (info.count == 0) {
                        tipsView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        properties = info.astList;
                        adapter.setItems(properties);
                    }
                    hideProgress();
                    hideNetworkError();
                    return;
                }
                // A status other than ok falls through to the network-error view, the same state
                // onRequestError shows, from which onRetry sends the query again.
                hideProgress();
                showNetworkError();
                break;
        }
    }

    @Override
    public void initRootLayout() {
        // Runs only the action last recorded in requestType; while requestType is still 0, nothing
        // happens.
        if (requestType == 1) {
            initData();
        } else if (requestType == 2) {
            openSignWebView();
        } else if (requestType == 3) {
            openContractWebView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is visible only after a non-empty response, so properties is set whenever an
        // item can be tapped.
        selectedProperty = properties.get(position);
        openContractWebView();
    }

    void openContractWebView() {
        requestType = 3;
        String token = UserSession.getToken(this, this);
        if (CommonUtil.isBlank(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + ApiConfig.getOrdContractUrl()));
        } else {
            Intent intent = new Intent(this, WebviewActivity.class);
            String url = ApiConfig.getOrdContractUrl();
            // Example: ordId 12 and astId 5 give "?ordid=12&astid=5&uid=…&tk=…&ctype=4", with uid
            // and tk taken from the session.
            url += "?ordid=" + ordId + "&astid=" + selectedProperty.astId
                    + "&uid=" + UserSession.getUserId(this)
                    + "&tk=" + token
                    + "&ctype="
                    + 4;
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // The button stays disabled until openSignWebView launches the agreement page;
                // with a blank token it remains disabled until a later openSignWebView call gets a
                // token.
                rightButton.setEnabled(false);
                openSignWebView();
                break;
        }
    }

    void openSignWebView() {
        requestType = 2;
        String token = UserSession.getToken(this, this);
        if (CommonUtil.isBlank(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：" + ApiConfig.getOrdAgreementUrl()));
        } else {
            String url = ApiConfig.getOrdAgreementUrl();
            // Same query shape as the contract URL but without astid, for example
            // "?ordid=12&uid=…&tk=…&ctype=4".
            url += "?ordid=" + ordId
                    + "&uid=" + UserSession.getUserId(this)
                    + "&tk=" + token
                    + "&ctype="
                    + 4;
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            rightButton.setEnabled(true);
        }
    }

    @Override
    public void onRequestError(int requestCode) {
        hideProgress();
        showNetworkError();
    }

    @Override
    protected void onRetry() {
        // Sends the list query again and swaps the error view for the progress indicator.
        initData();
        showProgress();
        hideNetworkError();
    }
}
