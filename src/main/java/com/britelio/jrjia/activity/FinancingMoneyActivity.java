/*
 * Shows the user's financing-money records and totals in a pull-to-refresh list that pages through
 * the server. Refresh, retry and load-more set pageIndex and refreshing and then call loadPage,
 * which posts CODE_12011 with the common params, user id, token and page. The response goes to
 * FinancingMoneyCallback and errors go to FinancingMoneyErrorCallback. updateSummary switches
 * between the header-and-list layout and the empty layout and fills whichever one is shown from
 * totalFinancing and totalIncome. The activity is on the Otto bus from initViews to onDestroy, so
 * a FinancingMoneyEvent can reload the list from page 1.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.adapter.FinancingAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.FinancingMoneyInfo;
import com.britelio.jrjia.common.models.event.FinancingMoneyEvent;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.BusProvider;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

public class FinancingMoneyActivity extends BaseActivity implements
View.OnClickListener, ErrorCallback,PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView>{

    /**
     * Paired layouts: updateSummary shows this one when items has rows and emptyLayout otherwise,
     * and each layout has its own total and income views.
     */
    private LinearLayout hasDataLayout;
    private LinearLayout emptyLayout;
    private TextView emptyTotalText;
    private TextView emptyIncomeText;

    /**
     * Text views inside the list header, filled by updateSummary when there are rows.
     */
    private TextView headerTotalText;
    private TextView headerIncomeText;
    private TextView exchangeButton;
    private ImageView helpIcon;
    private ImageView headerHelpIcon;
    PullToRefreshListView listView;
    /**
     * Set true by onRefresh and false by onLoadMore, so it records which kind of load was started
     * last.
     */
    protected boolean refreshing;
    /**
     * Totals formatted by updateSummary with CommonUtil.formatDecimal; totalIncome is a float so
     * income can show fractions.
     */
    int totalFinancing;
    float totalIncome;
    int totalCount;
    FinancingAdapter adapter;
    private ArrayList<FinancingMoneyInfo.excapitals> items = new ArrayList<FinancingMoneyInfo.excapitals>();
    int pageIndex = 1;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_financing_money;
    }

    @Override
    protected void initViews() {
        pageName = "FinancingMoneyActivity";
        setTitle("理财金");
        listView = (PullToRefreshListView) findViewById(R.id.lv_financing_money);
        hasDataLayout = (LinearLayout) findViewById(R.id.ll_financing_1);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_financing_2);
        emptyTotalText = (TextView) findViewById(R.id.tv_all_financing_1);
        emptyIncomeText = (TextView) findViewById(R.id.tv_all_income_1);

        // Inflated against listView without attaching it; the AbsListView params set below give it
        // full width and its own content height inside the list.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_financing, listView, false);
        headerTotalText = (TextView) headerView.findViewById(R.id.tv_all_financing);
        headerIncomeText = (TextView) headerView.findViewById(R.id.tv_all_income);
        helpIcon = (ImageView) findViewById(R.id.iv_help_financing);
        headerHelpIcon = (ImageView) headerView.findViewById(R.id.iv_help_financing_1);
        helpIcon.setOnClickListener(this);
        headerHelpIcon.setOnClickListener(this);
        exchangeButton = (TextView) findViewById(R.id.tv_right);
        // The shared tv_right view is made visible and relabelled as the exchange entry.
        exchangeButton.setVisibility(View.VISIBLE);
        exchangeButton.setText("兑换");
        exchangeButton.setOnClickListener(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header goes on the inner ListView so it scrolls with the rows; it is added before
        // setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnAutoLoadMoreListener(listView, this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.setMargins(10, 0, 10, 0);
        listView.setLayoutParams(layoutParams);
        loadPage(pageIndex);
        adapter = new FinancingAdapter(this,items);
        listView.setAdapter(adapter);

        // Registration here pairs with unregister in onDestroy; onFinancingChanged receives events
        // only between the two.
        BusProvider.register(this);
    }

    @Override
    protected void initData() {
        showProgress();
    }

    public void loadPage(int index){
        Map<String, String> map = CommonUtil.getCommonParams();
        map.put("uid", UserSession.getUserId(this));
        String token=UserSession.getToken(this,this);
        // Without a token nothing is sent and the missing token is reported to Bugly.
        if(TextUtils.isEmpty(token)){
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：12011"));
            return;
        }
        map.put("tk",token);
        map.put("page", index+"");
        NetRequests.requestPost(true, "FinancingMoneyActivity", ApiConfig.CODE_12011,
                new FinancingMoneyCallback(this),new FinancingMoneyErrorCallback(this)
                        , ApiConfig.getExCapitalListUrl(),
                        ApiConfig.getExCapitalListUrl()+"?index="+index+"&uid="+
                                UserSession.getUserId(this),
                        FinancingMoneyInfo.class, map);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry starts again from page 1, as a refresh does.
        onRefresh();
        hideNetworkError();
        showProgress();
    }

    @Override
    public void initRootLayout() {
        loadPage(pageIndex);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // Example: after the first page and two load-mores, page=3 is requested.
        ++pageIndex;
        loadPage(pageIndex);
    }

    final void updateSummary(){
        // Nothing changes when items is null; otherwise the empty case still shows the totals, in
        // the empty layout's own views.
        if(items != null){
            if(items.size() > 0){
                hasDataLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                headerTotalText.setText(CommonUtil.formatDecimal(totalFinancing));
                headerIncomeText.setText("累计收益：" + CommonUtil.formatDecimal(totalIncome));
            }else{
                hasDataLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTotalText.setText(CommonUtil.formatDecimal(totalFinancing));
                emptyIncomeText.setText("累计收益：" + CommonUtil.formatDecimal(totalIncome));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help_financing:
            case R.id.iv_help_financing_1:
                // Both help icons are disabled here and re-enabled at the end of openHelp, right
                // after startActivity.
                helpIcon.setEnabled(false);
                headerHelpIcon.setEnabled(false);
                openHelp();
                break;
            case R.id.tv_right:
                // Re-enabled at the end of openExchange, after the exchange page is started.
                exchangeButton.setEnabled(false);
                openExchange();
                break;

            default:
                break;
        }
    }

    private void openExchange() {
        Intent i = new Intent(this, ExchangeFinancingActivity.class);
        startActivity(i);
        exchangeButton.setEnabled(true);
    }

    private void openHelp() {
        // The intro url carries ctype and the device udid as query parameters for WebviewActivity.
        String url = ApiConfig.getExcIntroUrl() + "?ctype=4&udid=" + CommonUtil.getUdid(this);
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        helpIcon.setEnabled(true);
        headerHelpIcon.setEnabled(true);
    }

    @Subscribe
    public void onFinancingChanged(FinancingMoneyEvent event) {
        // Only finished events reload the list. Items is cleared first so that page 1 replaces the
        // old rows instead of adding to them, and the paging starts again from page 1.
        if (event.isFinished()) {
            showProgress();
            items.clear();
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity after it is destroyed.
        BusProvider.unregister(this);
    }

}
