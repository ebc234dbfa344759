/*
 * Shows the user's accrued income, with a history list under a header. initViews inflates the
 * header, turns off pull-to-refresh, starts the income-detail request (code 13007) and binds
 * histories to IncomeBarAdapter2. The response goes to two helper callbacks that receive this
 * activity. refreshIncomeViews decides which of two summary blocks shows the totals: the one in
 * the list header when histories has entries, or the one in the activity layout when it is empty.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.IncomeBarAdapter2;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.UsrgetIncomeDetail;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

public class YestodayAccrualActivity extends BaseActivity implements ErrorCallback {
    /**
     * Views whose names end in 1 (and allAccrualText) live in the list header. Those ending in 2
     * live in the activity layout.
     */
    private TextView allAccrualText;
    private TextView allAccrualText2;
    private TextView incomeInvestText1;
    private TextView incomeExcText1;

    private TextView incomeInvestText2;
    private TextView incomeExcText2;
    private LinearLayout accrualLayout1;
    private LinearLayout accrualLayout2;
    PullToRefreshListView refreshListView;
    IncomeBarAdapter2 adapter;

    float totalAccrual;
    float investAccrual;
    float excAccrual;
    float otherAccrual;
    /**
     * History rows. The adapter is built from this list, and refreshIncomeViews picks a summary
     * block by its size.
     */
    ArrayList<UsrgetIncomeDetail.history> histories = new ArrayList<UsrgetIncomeDetail.history>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yestoday_accrual;
    }

    @Override
    protected void initViews() {
        pageName = "YestodayAccrualActivity";
        setTitle(getString(R.string.txt_all_accrual_title));
        refreshListView = (PullToRefreshListView) findViewById(R.id.yestoday_dropDownListView);

        // The header is inflated with the list as parent only to resolve its layout params, and it
        // is not attached. Those params are replaced below with AbsListView params, which a list
        // header needs.
        View header = getLayoutInflater().inflate(R.layout.header_view_yestoday, refreshListView, false);
        allAccrualText= (TextView) header.findViewById(R.id.tv_all_accrual_1);
        allAccrualText2= (TextView) findViewById(R.id.tv_all_accrual_2);
        incomeInvestText1= (TextView) header.findViewById(R.id.tv_incomeInvest_1);
        incomeExcText1= (TextView) header.findViewById(R.id.tv_incomeExc_1);
        incomeInvestText2= (TextView) findViewById(R.id.tv_incomeInvest_2);
        incomeExcText2= (TextView) findViewById(R.id.tv_incomeExc_2);
        accrualLayout1= (LinearLayout) header.findViewById(R.id.ll_yestoday_accrual_1);
        accrualLayout2= (LinearLayout) findViewById(R.id.ll_yestoday_accrual_2);
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The request is sent before the header and adapter are attached, and its progress view is
        // shown inside requestIncomeDetail.
        requestIncomeDetail();
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ListView lv = refreshListView.getRefreshableView();
        // The header is added before setAdapter, the order older ListView versions require.
        lv.addHeaderView(header);
        lv.setHeaderDividersEnabled(false);
        adapter = new IncomeBarAdapter2(this, histories);
        refreshListView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }


    public void requestIncomeDetail() {
        showProgress();
        String token = UserSession.getToken(this, this);
        // Progress is already shown at this point. With no token, the failure is reported to Bugly
        // and no request goes out.
        if(TextUtils.isEmpty(token)){
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13007"));
            return;
        }
        Map<String, String> arg = CommonUtil.getCommonParams();
        arg.put("uid", UserSession.userId);
        arg.put("tk", token);

        Log.e(pageName,"uid="+UserSession.userId);

        NetRequests.requestPost(true,
                "YestodayAccrualActivity",
                ApiConfig.CODE_13007,
                new YesterdayAccrualResponseCallback(this),
                new YesterdayAccrualCompleteListener(this),
                ApiConfig.getIncomeDetailUrl(),
                ApiConfig.getIncomeDetailUrl(),
                UsrgetIncomeDetail.class,
                arg);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // The request here shows progress itself, and the hide/show calls after it restore the
        // content from the error view.
        requestIncomeDetail();
        hideNetworkError();
        showProgress();
    }

    @Override
    public void initRootLayout() {
    requestIncomeDetail();
    }

    public void refreshIncomeViews(){
        if(histories !=null){

            // With one or more rows, the header block shows the totals and the standalone block is
            // hidden. With none it is the reverse, so the totals stay visible even when the list
            // is empty.
            if(histories.size()>0){
                accrualLayout1.setVisibility(View.VISIBLE);
                allAccrualText.setText(CommonUtil.formatDecimal(totalAccrual));
                incomeInvestText1.setText(CommonUtil.formatDecimal(investAccrual));
                incomeExcText1.setText(CommonUtil.formatDecimal(excAccrual));
                accrualLayout2.setVisibility(View.GONE);
            }else{
                accrualLayout1.setVisibility(View.GONE);
                accrualLayout2.setVisibility(View.VISIBLE);
                allAccrualText2.setText(CommonUtil.formatDecimal(totalAccrual));
                incomeInvestText2.setText(CommonUtil.formatDecimal(investAccrual));
                incomeExcText2.setText(CommonUtil.formatDecimal(excAccrual));
            }

        }


    }
}
