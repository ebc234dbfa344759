/*
 * Shows the user's account records in pull-to-refresh lists with three views: all records (type
 * 0), purchases ("购买", type 1) and redemptions ("赎回", type 2). Choosing an entry in the popup from
 * showPopup builds a new list view, clears that view's data, resets pageIndex to 1 and loads page
 * 1. Listeners built with this activity load more or refresh. loadRecords sends a POST only when a
 * token exists and remembers the type, so retries and root reloads fetch the list now shown.
 * pageIndex is shared by all three views.
 */
package com.britelio.jrjia.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.adapter.CapitalLogAdapter;
import com.britelio.jrjia.adapter.CapitalLogListAdapter;
import com.britelio.jrjia.adapter.InvestLogAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

public class RecordsActivity extends BaseActivity implements View.OnClickListener, ErrorCallback {
    /**
     * Title view; its trailing arrow starts pointing down and showPopup swaps it for an up arrow.
     */
    TextView titleView;
    private Drawable arrowDownDrawable;
    private TextView allRecordTextView;
    private TextView rollOutTextView;
    private TextView rollInTextView;
    private FrameLayout contentFrame;
    private PopupWindow popupWindow;
    private View allRecordsView;
    PullToRefreshListView rollInList;
    PullToRefreshListView rollOutList;
    Drawable titleArrowDrawable;
    /**
     * The page last requested, starting at 1. It is shared by all three lists, reset to 1 when a
     * list is chosen and increased by loadPageByType.
     */
    int pageNum = 1;
    int pageIndex = 1;
    UsrgetInvestLogInfo investLogInfo;
    boolean popupEnabled = true;
    PullToRefreshListView allRecordsList;
    // 账户记录类型
    static final int TYPE_ALL = 0;
    static final int TYPE_IN = 1;
    static final int TYPE_OUT = 2;
    // 数据集
    private ArrayList<UsrgetInvestLogInfo.LogInfo> allRecords = new ArrayList<UsrgetInvestLogInfo.LogInfo>();
    private ArrayList<UsrgetInvestLogInfo.LogInfo> rollOutRecords = new ArrayList<UsrgetInvestLogInfo.LogInfo>();
    private ArrayList<UsrgetInvestLogInfo.LogInfo> rollInRecords = new ArrayList<UsrgetInvestLogInfo.LogInfo>();
    InvestLogAdapter allAdapter;
    CapitalLogListAdapter rollOutAdapter;
    CapitalLogAdapter rollInAdapter;
    boolean isLoading;
    int pageCount;
    /** The type of the list showing: the type last requested. */
    private int shownType = TYPE_ALL;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_records;
    }

    @Override
    protected void initViews() {
        pageName = "RecordsActivity";

        // The all-records view is built first, so the screen opens on all records at page 1.
        initAllRecords();

        titleView = (TextView) findViewById(R.id.title);
        arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_down);
        // Bounds must be set because setCompoundDrawables uses the drawable's bounds as given,
        // unlike the WithIntrinsicBounds variant.
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, arrowDownDrawable, null);
        titleView.setOnClickListener(new RecordsClickListener(RecordsActivity.this));
    }

    /**
     * Does nothing when the popup was never built or is already closed.
     */
    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void initData() {
        // initAllRecords has already called showProgress during initViews.
        showProgress();
    }

    void showPopup(View v) {
        // Built on the first call and reused after that. The three entry text views are assigned
        // here, so highlightTab needs this first call to have run. "All records" starts
        // highlighted.
        if (popupWindow == null) {
            View contentView = View.inflate(this, R.layout.records_pop_window, null);
            LinearLayout ll_all_records = (LinearLayout) contentView.findViewById(R.id.ll_all_record);
            LinearLayout ll_roll_out = (LinearLayout) contentView.findViewById(R.id.ll_roll_out);
            LinearLayout ll_roll_in = (LinearLayout) contentView.findViewById(R.id.ll_roll_in);
            allRecordTextView = (TextView) contentView.findViewById(R.id.tv_all_record);
            rollOutTextView = (TextView) contentView.findViewById(R.id.tv_roll_out);
            rollInTextView = (TextView) contentView.findViewById(R.id.tv_roll_in);
            View grayView = contentView.findViewById(R.id.gray_view);
            highlightTab(allRecordTextView);
            ll_all_records.setOnClickListener(this);
            ll_roll_out.setOnClickListener(this);
            ll_roll_in.setOnClickListener(this);
            grayView.setOnClickListener(this);
            // Focusable (the true argument), so it takes touches and key events while open.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOnDismissListener(new RecordsDismissListener(RecordsActivity.this));
            // A fully transparent background (alpha 00); on older Android a PopupWindow needs a
            // background to close on an outside touch or back.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        }
        titleArrowDrawable = getResources().getDrawable(R.drawable.arrow_up);
        titleArrowDrawable.setBounds(0, 0, titleArrowDrawable.getMinimumWidth(), titleArrowDrawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, titleArrowDrawable, null);
        // Dropped 29 px below v, with no horizontal shift.
        popupWindow.showAsDropDown(v, 0, 29);
    }

    /**
     * Builds a new all-records list with both pull directions, resets the page to 1 and requests
     * page 1 before the adapter is attached.
     */
    private void initAllRecords() {
        setTitle("全部记录");
        showProgress();
        contentFrame = (FrameLayout) findViewById(R.id.frame_layout);
        allRecordsView = View.inflate(this, R.layout.all_records_view, null);
        allRecordsList = (PullToRefreshListView) allRecordsView.findViewById(R.id.lv_all_records);

        allRecordsList.setMode(PullToRefreshBase.Mode.BOTH);
        allRecordsList.setOnAutoLoadMoreListener(allRecordsList, new RecordsLoadMoreTypeZeroListener(RecordsActivity.this));

        allRecordsList.setOnRefreshListener(new RecordsRefreshTypeZeroListener(RecordsActivity.this));
        // Replaces whatever list view was in the frame before.
        contentFrame.removeAllViews();
        contentFrame.addView(allRecordsView);
        pageIndex = 1;
        loadRecords(TYPE_ALL, pageIndex);
        allAdapter = new InvestLogAdapter(RecordsActivity.this, allRecords);
        allRecordsList.setAdapter(allAdapter);
        allRecordsList.setOnItemClickListener(new RecordsItemClickListener(RecordsActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gray_view:
                dismissPopup();
                break;
            case R.id.ll_all_record:
                highlightTab(allRecordTextView);
                // Cleared before initAllRecords builds a new adapter over the same list, so old
                // pages do not mix with the new first page.
                if (allRecords.size() > 0) {
                    allRecords.clear();
                }
                initAllRecords();
                dismissPopup();
                break;
            case R.id.ll_roll_out:
                highlightTab(rollOutTextView);
                showProgress();
                // Each choice inflates a new view and list instead of reusing the earlier one.
                View rollOutView = View.inflate(this, R.layout.roll_out_view, null);
                rollOutList = (PullToRefreshListView) rollOutView.findViewById(R.id.lv_out_records);

                rollOutList.setMode(PullToRefreshBase.Mode.BOTH);
                rollOutList.setOnAutoLoadMoreListener(rollOutList, new RecordsLoadMoreTypeTwoListener(RecordsActivity.this));
                rollOutList.setOnRefreshListener(new RecordsRefreshTypeTwoListener(RecordsActivity.this));
                if (rollOutRecords.size() > 0) {
                    rollOutRecords.clear();
                }
                rollOutAdapter = new CapitalLogListAdapter(RecordsActivity.this, rollOutRecords);
                pageIndex = 1;
                loadRecords(TYPE_OUT, pageIndex);
                rollOutList.setAdapter(rollOutAdapter);
                rollOutList.setOnItemClickListener(new RecordsItemDetailClickListener(RecordsActivity.this));
                titleView.setText("赎回");
                contentFrame.removeAllViews();
                contentFrame.addView(rollOutView);
                dismissPopup();
                break;
            case R.id.ll_roll_in:
                highlightTab(rollInTextView);
                showProgress();
                View rollInView = View.inflate(this, R.layout.roll_in_view, null);
                rollInList = (PullToRefreshListView) rollInView.findViewById(R.id.lv_in_records);
                rollInList.setMode(PullToRefreshBase.Mode.BOTH);
                rollInList.setOnAutoLoadMoreListener(rollInList, new RecordsLoadMoreTypeOneListener(RecordsActivity.this));
                rollInList.setOnRefreshListener(new RecordsRefreshTypeOneListener(RecordsActivity.this));
                if (rollInRecords.size() > 0) {
                    rollInRecords.clear();
                }
                pageIndex = 1;
                loadRecords(TYPE_IN, pageIndex);
                rollInAdapter = new CapitalLogAdapter(RecordsActivity.this, rollInRecords);
                rollInList.setAdapter(rollInAdapter);
                titleView.setText("购买");
                contentFrame.removeAllViews();
                contentFrame.addView(rollInView);
                dismissPopup();
                break;
        }
    }

    /**
     * Sets all three entries to gray, then marks the given one orange.
     */
    private void highlightTab(TextView tabView) {
        allRecordTextView.setTextColor(getResources().getColor(R.color.c4c4c4c));
        rollOutTextView.setTextColor(getResources().getColor(R.color.c4c4c4c));
        rollInTextView.setTextColor(getResources().getColor(R.color.c4c4c4c));
        tabView.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * shownType is updated even when nothing is sent, so retries aim at the requested type. An
     * empty token is reported to the crash reporter as a caught exception and no request goes out.
     * Otherwise the common params get the user id, token, type as "logtype", "recordtype" always
     * "2" and the page.
     */
    final void loadRecords(int type, int pageIndex) {
        shownType = type;
        String tk = UserSession.getToken(RecordsActivity.this, RecordsActivity.this);
        if (TextUtils.isEmpty(tk)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13005"));
        } else {
            Map<String, String> paraMap = CommonUtil.getCommonParams();
            paraMap.put("uid", UserSession.getUserId(RecordsActivity.this));
            paraMap.put("tk", tk);
            paraMap.put("logtype", type + "");
            paraMap.put("recordtype", "2");
            paraMap.put("page", pageIndex + "");
            // The callback is built with this request's page and type. buildRecordsUrl's result
            // goes in as the second URL argument, after the base log URL.
            NetRequests.requestPost(true, "RecordsActivity",
                    ApiConfig.CODE_13005, new RecordsInvestLogCallback(
                            RecordsActivity.this, pageIndex, type),
                    new RecordsErrorListener(RecordsActivity.this),
                    ApiConfig.getInvestLogUrl(),
                    buildRecordsUrl(pageIndex, type),
                    UsrgetInvestLogInfo.class,
                    paraMap);
        }
    }

    /**
     * Reloads the list showing at the current pageIndex.
     */
    @Override
    public void initRootLayout() {
        loadRecords(shownType, pageIndex);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Reloads the shown list at the current page before hiding the error view and showing
        // progress.
        loadRecords(shownType, pageIndex);
        hideNetworkError();
        showProgress();
    }

    /**
     * pageIndex is increased before loading, so with pageIndex 1 one call requests page 2. An
     * unknown type still increases the index but loads nothing.
     */
    void loadPageByType(int type) {
        pageIndex++;
        switch (type) {
            case TYPE_ALL:
                loadRecords(TYPE_ALL, pageIndex);
                DebugLog.logMessage("交易记录page----------->" + pageIndex);
                break;
            case TYPE_IN:
                loadRecords(TYPE_IN, pageIndex);
                DebugLog.logMessage("load OPTTYPE_IN");
                break;
            case TYPE_OUT:
                loadRecords(TYPE_OUT, pageIndex);
                DebugLog.logMessage("load OPTTYPE_OUT");
                break;
        }
    }

    /**
     * Example: pageIndex 3 with TYPE_OUT gives the log URL plus "?index=3&logtype=2&uid=" and the
     * user id. Any type other than 0, 1 or 2 returns the empty string.
     */
    private String buildRecordsUrl(int pageIndex, int type) {
        String investLogUrl = "";
        switch (type) {
            case TYPE_ALL:
                investLogUrl = ApiConfig.getInvestLogUrl()
                        + "?index=" + pageIndex + "&logtype=0&uid=" + UserSession.getUserId(RecordsActivity.this);
                break;
            case TYPE_IN:
                investLogUrl = ApiConfig.getInvestLogUrl()
                        + "?index=" + pageIndex + "&logtype=1&uid=" + UserSession.getUserId(RecordsActivity.this);
                break;
            case TYPE_OUT:
                investLogUrl = ApiConfig.getInvestLogUrl()
                        + "?index=" + pageIndex + "&logtype=2&uid=" + UserSession.getUserId(RecordsActivity.this);
                break;
        }
        return investLogUrl;
    }
}
