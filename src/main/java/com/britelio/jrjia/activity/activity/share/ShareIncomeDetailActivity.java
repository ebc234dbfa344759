/*
 * Lists share income for one date, page by page, and opens ShareIncomeFromFriendActivity for a
 * tapped row. initData shows the date and total extras and loads page 1. Pull-down refresh resets
 * pageNum to 1 and automatic load-more raises it, and both call loadPage. The activity is its own
 * response and error listener: an OK answer feeds the adapter by the returned page number, any
 * other answer shows the retry view, and onRetry reloads pageNum.
 */
package com.britelio.jrjia.activity.activity.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.activity.activity.ShareIncomeFromFriendActivity;
import com.britelio.jrjia.adapter.ShareIncomeDetailAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.ShareIncomeByDateInfo;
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

public class ShareIncomeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, ErrorCallback,
        RequestErrorListener, ResponseListener, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView listView;
    TextView dateText;
    TextView totalAccrualText;
    ShareIncomeDetailAdapter adapter;

    /**
     * Read from the date extra, 0 when missing. It formats the header text and is sent as "indate"
     * with every page.
     */
    private Long date;

    List<ShareIncomeByDateInfo.IncomeByDateInfo> incomeList = new ArrayList<>();

    /**
     * The page last asked for by refresh or load-more; initData asks for page 1 directly without
     * changing it.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shareincome_detail;
    }

    @Override
    protected void initViews() {
        pageName = "ShareIncomeDetailActivity";
        setTitle(CommonUtil.getInviteTitle(this));

        dateText = (TextView) findViewById(R.id.tv_date);
        totalAccrualText = (TextView) findViewById(R.id.tv_totalAccrual);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new ShareIncomeDetailAdapter(this, incomeList);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Refresh comes to onRefresh and automatic load-more to onLoadMore, both on this activity.
        listView.setOnRefreshListener(this);
        listView.setOnAutoLoadMoreListener(listView, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showProgress();
        date = getIntent().getLongExtra("date", 0);
        // Shown through the income_format string, 0 when the extra is absent.
        float totalAccrual = getIntent().getFloatExtra("totalIncome", 0);

        dateText.setText(CommonUtil.formatDate(date));
        totalAccrualText.setText(getString(R.string.income_format, totalAccrual));

        loadPage(1);
    }

    void loadPage(int page) {
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15011"));
        } else {
            Map<String, String> params = CommonUtil.getCommonParams();
            params.put("tk", token);
            params.put("uid", UserSession.getUserId(this));
            params.put("page", "" + page);
            params.put("indate", "" + date);
            NetRequests.requestPost(true, "ShareIncomeDetailActivity", ApiConfig.CODE_15011, this, this,
                    ApiConfig.getIncomeListByDateUrl(),
                    ApiConfig.getIncomeListByDateUrl() + "?index=" + page + "&uid=" + UserSession.getUserId(this),
                    ShareIncomeByDateInfo.class, params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is shifted down by one before indexing incomeList, so position 1 opens the
        // first row. That row's friendUserId becomes the extra that ShareIncomeFromFriendActivity
        // reads.
        startActivity(new Intent(this, ShareIncomeFromFriendActivity.class)
                .putExtra("friendUserId", incomeList.get(i - 1).friendUserId));
    }

    @Override
    public void onRequestError(int requestCode) {
        // Reached from the network layer and from onSuccess for non-OK answers.
        showNetworkError();
        hideProgress();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retries pageNum, so a failed load-more for page 3 is asked for again as page 3.
        loadPage(pageNum);
        showProgress();
        hideNetworkError();
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String rsn, String msg) {
        switch (requestCode) {
            case ApiConfig.CODE_15011:
                // Any answer other than OK is handled as a failed request: the retry view.
                if (!CommonUtil.isBlank(status) && status.equalsIgnoreCase("OK")) {
                    ShareIncomeByDateInfo info = (ShareIncomeByDateInfo) result;
                    if (info != null && info.pageCount > 0) {
                        listView.setVisibility(View.VISIBLE);
                        // addItems gets true only when the server returns page 1, whatever page
                        // was asked for. The returned pageNum and pageCount then go to the list.
                        adapter.addItems(info.list, info.pageNum == 1);
                        listView.onRefreshComplete(info.pageNum, info.pageCount);
                    } else {
                        // A pageCount of 0 or a null result hides the list entirely.
                        listView.setVisibility(View.GONE);
                    }
                    hideProgress();
                } else {
                    onRequestError(requestCode);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNum goes up before the request, e.g. to 2 for page 2. If that load fails, it stays
        // at 2, so onRetry asks for page 2 again.
        pageNum++;
        loadPage(pageNum);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadPage(pageNum);
    }

    @Override
    public void initRootLayout() {
        // Reloads the current pageNum rather than page 1.
        loadPage(pageNum);
    }
}
