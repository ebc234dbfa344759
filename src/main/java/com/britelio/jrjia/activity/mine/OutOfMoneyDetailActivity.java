/*
 * Shows the details of one redemption record. The record id arrives as the intent extra "id", and
 * a POST for code 13006 asks for that record's detail. The results go into a list with a summary
 * header above it. initViews builds the header, starts the request and binds an
 * InvestLogDetailAdapter over the details list. updateHeader fills the header from detailInfo and
 * detailType, so both fields must be set before it is called. initRootLayout and onRetry send the
 * same request again.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.InvestLogDetailAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.InvestLogDetailInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

/**
 * 赎回详情页
 */
public class OutOfMoneyDetailActivity extends BaseActivity implements ErrorCallback {

    private TextView capitalView, totalAmountView, incomeView, timeView, tipsView;
    private PullToRefreshListView pullRefreshListView;
    private String logId;
    InvestLogDetailAdapter adapter;
    /**
     * Rows for the list below the header; created empty and given to the adapter in initViews.
     */
    ArrayList<InvestLogDetailInfo.detail> details = new ArrayList<>();
    /**
     * Selects the header layout in updateHeader: 0 and 1 each have a branch, and any other value
     * leaves the header untouched.
     */
    int detailType;
    InvestLogDetailInfo detailInfo;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_outofmoneydetail;
    }

    @Override
    protected void initViews() {
        setTitle("赎回详情");
        pageName = "OutOfMonetDetailActivity";
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.dropDownListView_outof);
        // Pulling is turned off; the widget serves only as a list with a header.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        View header = getLayoutInflater().inflate(R.layout.header_view_outofmoneydetail, pullRefreshListView, false);
        capitalView = (TextView) header.findViewById(R.id.tv_txt_licaijin);
        totalAmountView = (TextView) header.findViewById(R.id.tv_jine);
        incomeView = (TextView) header.findViewById(R.id.tv_txt_income);
        timeView = (TextView) header.findViewById(R.id.tv_time);
        tipsView = (TextView) header.findViewById(R.id.tv_tips);
        requestDetail();
        // The header sits inside a ListView, so it gets AbsListView layout params: full width,
        // with its height wrapping its content.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        pullRefreshListView.getRefreshableView().addHeaderView(header);
        adapter = new InvestLogDetailAdapter(this, details);
        pullRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress();
    }

    private void requestDetail() {
        logId = getIntent().getStringExtra("id");
        String tk = UserSession.getToken(this, this);
        // Without a token no request is sent; the case is only reported to Bugly as a handled
        // exception. getToken also receives this activity as its ErrorCallback.
        if (TextUtils.isEmpty(tk)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13006"));
        } else {
            Map<String, String> params = CommonUtil.getCommonParams();
            params.put("uid", UserSession.userId);
            params.put("tk", tk);
            params.put("logid", logId);
            // Posts the common params plus uid, tk and logid. The last URL argument repeats the
            // detail URL with logid and uid in its query string. Replies reach the two callback
            // objects created here.
            NetRequests.requestPost(true, pageName, ApiConfig.CODE_13006, new OutOfMoneyDetailResponseCallback(this),
                    new OutOfMoneyDetailCompleteListener(this), ApiConfig.getInvestLogDetailUrl(),
                    ApiConfig.getInvestLogDetailUrl() + "?logid=" + logId + "&uid=" + UserSession.getUserId(this), InvestLogDetailInfo.class, params);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // The error view is hidden and progress is shown before resending, so loading replaces the
        // old error on screen.
        hideNetworkError();
        showProgress();
        requestDetail();
    }

    @Override
    public void initRootLayout() {
        requestDetail();
    }

    final void updateHeader() {
        // issueTime is formatted to minute precision and is used by both branches.
        String timeStr = CommonUtil.formatDateMinute(detailInfo.overview.issueTime);
        if (detailType == 0) {
            float total = detailInfo.overview.amountTotal;
            float capital = detailInfo.overview.amountCapital;
            capitalView.setText("赎回在投：" + CommonUtil.formatDecimal(capital) + "元");
            totalAmountView.setText(getString(R.string.txt_outdetail_money_format, total));
            timeView.setText(timeStr);
            // Income is total minus capital; for example, a total of 1050 and capital of 1000 give
            // 50. Only this branch makes the list visible.
            incomeView.setText(getString(R.string.txt_outdetail_income, total - capital));
            tipsView.setText(R.string.txt_outof_invest_desc);
            pullRefreshListView.setVisibility(View.VISIBLE);

        } else if (detailType == 1) {
            // Here the amount view also shows total minus capital rather than the total, and the
            // capital line uses the 理财金 label.
            double total = detailInfo.overview.amountTotal;
            double capital = detailInfo.overview.amountCapital;

            capitalView.setText("理财金：" + CommonUtil.formatDecimal(detailInfo.overview.amountCapital) + "元");
            totalAmountView.setText(getString(R.string.txt_outdetail_money_format, detailInfo.overview.amountTotal - capital));

            timeView.setText(timeStr);
            incomeView.setText(getString(R.string.txt_outdetail_income, total - capital));
            tipsView.setText(R.string.txt_outof_detail_desc);
        }

    }
}
