/*
 * Shows the user's investment orders in a paged pull-to-refresh list. Two totals, passed in by the
 * launching Intent, appear both in a list header and in a pair of labels. The activity is its own
 * response, error and token-refresh callback. loadInvestList posts the current page under code
 * 13004, and onSuccess hands the orders to the adapter, switches to the empty layout when the
 * first page has none, and reports page against pageCount to the list. Refresh, load-more, retry
 * and initRootLayout all go back through loadInvestList. The top-right icon opens RecordsActivity.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.adapter.InvestOrderAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.InvestInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的资产
 */
public class MyPropertyActivity extends BaseActivity implements View.OnClickListener, ErrorCallback,
        RequestErrorListener, ResponseListener, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private InvestOrderAdapter adapter;
    private ImageView btnRight;
    private TextView allInvestView;
    private TextView allAccrualView;
    /**
     * Read from the launching Intent's extras in initData; 0 when the key is missing.
     */
    float allInvest;
    float allAccrual;
    private TextView allInvestLabel;
    private TextView allAccrualLabel;
    private LinearLayout emptyLayout;
    /**
     * Total page count from the latest 13004 reply. onRefreshComplete receives it together with
     * the current page.
     */
    private int pageCount;
    /**
     * Copied from each 13004 reply alongside pageCount.
     */
    private int pageNum;
    /**
     * The page to request next. It starts at 1, onRefresh resets it to 1, and onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Passed to adapter.addItems, so the adapter knows whether the reply belongs to a pull-down
     * refresh (true) or a load-more (false).
     */
    private boolean isRefresh;
    /**
     * The adapter is constructed over this list, so both work on the same order data.
     */
    private List<InvestInfo.investOrder> investOrders = new ArrayList<>();
    private InvestInfo.investOrder currentOrder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myproperty;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.txt_myproperty));
        pageName = "MyPropertyActivity";
        listView = (PullToRefreshListView) findViewById(R.id.dropDownListView_myproperty);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_myproperty);
        allInvestLabel = (TextView) findViewById(R.id.all_invest_1);
        allAccrualLabel = (TextView) findViewById(R.id.all_accrual_1);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnAutoLoadMoreListener(listView, this);
        btnRight = (ImageView) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.icon_money);
        btnRight.setOnClickListener(this);
        // The header is inflated against listView without attaching, so its XML layout attributes
        // can be resolved. It then gets AbsListView.LayoutParams, the type list rows use, at full
        // width and wrap-content height.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_myproperty, listView, false);
        allInvestView = (TextView) headerView.findViewById(R.id.all_invest);
        allAccrualView = (TextView) headerView.findViewById(R.id.all_accrual);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // The header is added before setAdapter, an order some older platform versions require for
        // ListView headers.
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new InvestOrderAdapter(this, investOrders);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress();
        // The Intent must carry an extras bundle, because getExtras() is dereferenced directly.
        // Each total falls back to 0 only when its key is absent.
        allInvest = getIntent().getExtras().getFloat("allInvest", 0);
        allAccrual = getIntent().getExtras().getFloat("allAccrual", 0);
        // The header and the labels show the same two values. The invested total goes through a
        // format string resource, and the accrual goes through CommonUtil.formatDecimal.
        allInvestView.setText(getString(R.string.yestoday_accrual, allInvest));
        allAccrualView.setText(CommonUtil.formatDecimal(allAccrual));
        allInvestLabel.setText(getString(R.string.yestoday_accrual, allInvest));
        allAccrualLabel.setText(CommonUtil.formatDecimal(allAccrual));
        loadInvestList();
    }

    void loadInvestList() {

        // Passing this as the callback routes token handling to this activity's ErrorCallback
        // methods; initRootLayout reloads the list.
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13004"));
            return;
        }
        Map<String, String> params = CommonUtil.getCommonParams();
        params.put("uid", UserSession.getUserId(this));
        params.put("tk", token);
        params.put("page", "" + page);
        // The common parameters are extended with uid, token, page and recordtype "2".
        params.put("recordtype", "2");

        // A second URL carrying page and uid in its query string is built and passed after the
        // base URL. Both go to requestPost.
        String requestUrl = ApiConfig.getInvestOrderUrl() + "?page=" + page + "&uid=" + UserSession.getUserId(this);
        // Replies arrive in onSuccess under request code 13004, and failures go to
        // onRequestError.
        NetRequests.requestPost(true, pageName, ApiConfig.CODE_13004, this, this, ApiConfig.getInvestOrderUrl(),
                requestUrl, InvestInfo.class, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(this, RecordsActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    public void initRootLayout() {
        loadInvestList();
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String retCode, String message) {

        switch (requestCode) {
            case ApiConfig.CODE_13004:
                // Only a status of "ok" (compared without regard to case) updates the list.
                if ("ok".equalsIgnoreCase(status)) {
                    InvestInfo info = (InvestInfo) result;
                    pageCount = info.pageCount;
                    pageNum = info.pageNum;
                    if (info != null && info.investOrders != null && info.investOrders.size() > 0) {
                        // A page with no orders adds nothing. For a refresh, isRefresh is true
                        // when the reply arrives. For load-more it is false.
                        adapter.addItems(info.investOrders, isRefresh);
                    }
                    // The empty layout can only appear for the first page. An empty later page
                    // leaves the list visible with what it already shows.
                    if (page == 1) {
                        if (info != null && info.investOrders != null && info.investOrders.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    // The list receives the current page and the server's page count, for example
                    // page 3 of 3 after the last load-more.
                    listView.onRefreshComplete(page, pageCount);
                    hideProgress();
                    hideNetworkError();
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestCode) {

        // Any failed request, whatever its code, hides the spinner and shows the network error
        // view, from which onRetry can reload.
        hideProgress();
        showNetworkError();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        hideNetworkError();
        showProgress();
        loadInvestList();
    }

    @Override
    public void onRefresh() {

        // page is reset before loadInvestList, which reads it when building both the parameters
        // and the query-string URL.
        isRefresh = true;
        page = 1;
        loadInvestList();
    }

    @Override
    public void onLoadMore() {

        // For example, after page 1 the next request asks for page=2, and isRefresh=false marks it
        // as a load-more.
        page++;
        isRefresh = false;
        loadInvestList();
    }
}
