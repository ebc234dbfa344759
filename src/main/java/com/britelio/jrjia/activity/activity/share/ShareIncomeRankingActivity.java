/*
 * Shows the invite income ranking: the user's total income above a pull-to-refresh list of
 * friends, fetched page by page with request 15012. Pulling down resets the page counter to 1, and
 * pulling up or auto load-more advances it. Each path calls loadRanking, and onSuccess fills the
 * header text and the adapter. Failures and non-OK replies show the network error view, whose
 * retry repeats the current page. Tapping a friend opens that friend's income screen.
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
import com.britelio.jrjia.adapter.ShareIncomeRankingAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.models.ShareIncomeRankingInfo;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class ShareIncomeRankingActivity extends BaseActivity implements AdapterView.OnItemClickListener, ErrorCallback, RequestErrorListener, ResponseListener, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {
    TextView totalAccrualText;
    PullToRefreshListView refreshListView;

    ShareIncomeRankingAdapter adapter;
    /**
     * The adapter gets this same list, so onItemClick indexes the rows the adapter shows.
     */
    List<ShareIncomeRankingInfo.RankingInfo> rankingList = new ArrayList<>();
    /**
     * Page counter shared by refresh, load-more and retry; it starts at 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shareincome_ranking;
    }

    @Override
    protected void initViews() {
        pageName = "ShareIncomeRankingActivity";
        setTitle(CommonUtil.getInviteTitle(this));
        totalAccrualText = (TextView) findViewById(R.id.tv_totalAccrual);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new ShareIncomeRankingAdapter(this, rankingList);
        // BOTH enables pull-down refresh and pull-up loading at once.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnAutoLoadMoreListener(refreshListView, this);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showProgress();
        // The first load asks for page 1 directly, which matches the counter's starting value.
        loadRanking(1);
    }

    /**
     * The argument shadows the page field, so callers decide which page is sent.
     */
    void loadRanking(int page) {
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            // With no token the error is only reported to the crash service and no request goes
            // out.
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15012"));
        } else {
            Map<String, String> param = CommonUtil.getCommonParams();
            param.put("tk", token);
            param.put("uid", UserSession.getUserId(this));
            param.put("page", page + "");
            // The page goes out as the "page" form field and also as the "index" query value,
            // together with the user id, in the second URL.
            NetRequests.requestPost(true, "ShareIncomeRankingActivity", ApiConfig.CODE_15012, this, this, ApiConfig.getIncomeRankUrl(), ApiConfig.getIncomeRankUrl() + "?index=" + page + "&uid=" + UserSession.getUserId(this), ShareIncomeRankingInfo.class, param);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As with the income list, position 1 maps to entry 0 of rankingList.
        startActivity(new Intent(this, ShareIncomeFromFriendActivity.class).putExtra("friendUserId", rankingList.get(position - 1).friendUserId));
    }

    @Override
    public void onRequestError(int errorCode) {
        showNetworkError();
        hideProgress();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retries the counter's current value; a failed load-more from page 2 to 3 retries page 3.
        loadRanking(page);
        showProgress();
        hideNetworkError();
    }

    @Override
    public <T> void onSuccess(int requestID, T response, String rescode, String flag, String resmsg) {
        switch (requestID) {
            case ApiConfig.CODE_15012:
                // A blank rescode or anything other than OK (ignoring case) is handled as a failed
                // request: the retry view.
                if (!CommonUtil.isBlank(rescode) && rescode.equalsIgnoreCase("OK")) {
                    ShareIncomeRankingInfo info = (ShareIncomeRankingInfo) response;
                    if (info != null) {
                        // The total is updated whenever a body arrives, even when no ranking rows
                        // exist.
                        totalAccrualText.setText(getString(R.string.income_format, info.totalIncome));
                    }
                    if (info != null && info.pageCount > 0) {
                        refreshListView.setVisibility(View.VISIBLE);
                        // The second argument is true only when the server reports page 1.
                        adapter.addItems(info.list, info.pageNum == 1);
                        // The server's page number and page count are passed on to the list view.
                        refreshListView.onRefreshComplete(info.pageNum, info.pageCount);
                    } else {
                        // A page count of 0 hides the list and leaves only the total visible.
                        refreshListView.setVisibility(View.GONE);
                    }
                    hideProgress();
                } else {
                    onRequestError(requestID);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The counter moves before the request and is not rolled back on failure.
        page++;
        loadRanking(page);
    }


    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, whatever page was loaded last.
        page = 1;
        loadRanking(page);
    }

    @Override
    public void initRootLayout() {
        // Reloads whatever page the counter holds at this moment.
        loadRanking(page);
    }
}
