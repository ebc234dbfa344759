/*
 * Shows one friend's income contributions: a header with mobile, friendName, an expiry icon and
 * the total sits above a pull-to-refresh list of income rows. initData reads the friendUserId
 * extra and posts one request. ShareIncomeFriendLoadCallback fills the package-visible fields and
 * incomeList, then calls updateHeader. ShareIncomeFriendErrorListener shows the retry view
 * instead. onRetry and initRootLayout send the same request again.
 */
package com.britelio.jrjia.activity.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.IncomeBarAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.IncomeListByUserInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

public class ShareIncomeFromFriendActivity extends BaseActivity implements ErrorCallback {
    private PullToRefreshListView listView;
    private ImageView overTimeIcon;
    private TextView contributionNumText;
    private TextView contributionNameText;
    private TextView contributionIncomeText;
    private int friendUserId;

    /**
     * Package-visible so the load callback can push the updated list into it.
     */
    IncomeBarAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_gift_income_detail;
    }

    @Override
    protected void initViews() {
        pageName = "ShareIncomeFromFriendActivity";
        setTitle(CommonUtil.getInviteTitle(this));
        listView = (PullToRefreshListView) findViewById(R.id.sharegift_income_dropDownListView);
        View header = View.inflate(this, R.layout.sharegift_income_detail_header, null);
        overTimeIcon = (ImageView) header.findViewById(R.id.iv_contribution_over_time_icon);
        contributionNumText = (TextView) header.findViewById(R.id.tv_contribution_numb);
        contributionNameText = (TextView) header.findViewById(R.id.tv_contribution_name);
        contributionIncomeText = (TextView) header.findViewById(R.id.tv_contribution_income);
        // The header is given AbsListView layout params and is added to the inner ListView from
        // getRefreshableView before the adapter is set.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        ListView lv = listView.getRefreshableView();
        lv.addHeaderView(header);
        lv.setHeaderDividersEnabled(false);
        adapter = new IncomeBarAdapter(this, incomeList);
        listView.setAdapter(adapter);
    }

    /**
     * Shared by the adapter and the load callback, which appends to it. It is declared below
     * initViews, but as a field initializer it already exists when initViews runs.
     */
    ArrayList<IncomeListByUserInfo.Incomelist> incomeList = new ArrayList<>();

    @Override
    protected void initData() {
        // A missing extra gives 0, which is still sent as the string "0".
        friendUserId = getIntent().getIntExtra("friendUserId", 0);
        requestData();
    }

    /**
     * Written by the load callback and read by updateHeader. Before the first OK answer they hold
     * null, 0 and 0.0f.
     */
    String friendName;
    String mobile;
    int isExpired;
    float totalIncome;

    private void requestData() {
        showProgress();
        String token = UserSession.getToken(this, this);
        // Without a token no request is sent; only a caught exception naming request 16002 goes to
        // the crash reporter.
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：16002"));
        } else {
            Map<String, String> params = CommonUtil.getCommonParams();
            params.put("uid", UserSession.getUserId(this));
            params.put("tk", token);
            params.put("friendUserId", "" + friendUserId);
            // Request code 16002 matches the code in the crash-report message. Success goes to the
            // load callback and failure goes to the error listener.
            NetRequests.requestPost(true, "ShareIncomeFromFriendActivity", ApiConfig.CODE_16002, createLoadCallback(), createErrorCallback(),
                    ApiConfig.getIncomeListByUserUrl(), ApiConfig.getIncomeListByUserUrl() + "?uid" + UserSession.getUserId(this),
                    IncomeListByUserInfo.class, params);
        }
    }

    public ResponseListener createLoadCallback() {
        return new ShareIncomeFriendLoadCallback(this);
    }

    final void updateHeader() {
        // isExpired 0 hides the over-time icon and any other value, e.g. 1, shows it. The total is
        // shown through CommonUtil.formatDecimal.
        if (isExpired == 0) {
            overTimeIcon.setVisibility(View.GONE);
        } else {
            overTimeIcon.setVisibility(View.VISIBLE);
        }
        contributionNumText.setText(mobile);
        contributionNameText.setText(friendName);
        contributionIncomeText.setText(CommonUtil.formatDecimal(totalIncome));
    }

    public RequestErrorListener createErrorCallback() {
        return new ShareIncomeFriendErrorListener(this);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Sends the same request again, then swaps the retry view for the progress view.
        requestData();
        hideNetworkError();
        showProgress();
    }

    @Override
    public void initRootLayout() {
        // Sends the same request that initData makes.
        requestData();
    }
}
