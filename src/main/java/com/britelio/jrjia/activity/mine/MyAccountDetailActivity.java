/*
 * Lists account records with pull-to-refresh, load-more and a title-bar popup that filters by all,
 * income or expense. Every load goes through loadRecords, which posts page and recordtype to code
 * 13010 and hands the reply to callback objects; showRecords then gives the records and the
 * isRefreshing flag to the adapter and reports page and pageCount to the list. Before each
 * request, refresh and a filter change set page to 1 with isRefreshing true, while load-more
 * increments page with isRefreshing false. The popup is built on first use and reused afterwards.
 */
package com.britelio.jrjia.activity.mine;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.AccountDetailAdapter;
import com.britelio.jrjia.common.models.AccountDetailInfo;
import com.britelio.jrjia.common.models.AccountDetailInfo.Record;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAccountDetailActivity extends BaseActivity implements
		OnClickListener, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView listView;
	private AccountDetailAdapter recordAdapter;

	/**
	 * True when the next reply belongs to page 1; passed to the adapter with each batch of
	 * records.
	 */
	private boolean isRefreshing;
	private PopupWindow filterPopup;
	TextView titleText;
	private TextView allRecordText, accountOutText, accountInText;
	Drawable arrowDrawable;
	private List<Record> records = new ArrayList<Record>();
	/**
	 * The 1-based page number sent with each request.
	 */
	private int page = 1;
	// 1:表示全部记录。2表示只取得收入记录。3表示只取得支出记录。
	private int recordType = 1;

	// 供同包回调类调用
	static void reloadRecords(MyAccountDetailActivity activity, int recordType) {
		// Passes the type through without changing the recordType field, so onRetry and the list
		// gestures keep using the field.
		activity.loadRecords(recordType);
	}

	static void openFilterPopup(MyAccountDetailActivity activity, View view) {
		activity.showFilterPopup(view);
	}

	static void deliverRecords(MyAccountDetailActivity activity, AccountDetailInfo info) {
		activity.showRecords(info);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_account_balance_detail;
	}

	@Override
	protected void initViews() {
		pageName = "MyAccountDetailActivity";
		titleText = (TextView)findViewById(R.id.title);
		arrowDrawable = getResources().getDrawable(R.drawable.arrow_down);
		// setCompoundDrawables draws the drawable within its own bounds, so the bounds must be set
		// before it is attached.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, arrowDrawable, null);
		titleText.setOnClickListener(new MyAccountDetailClickListener(MyAccountDetailActivity.this));
		setTitle("全部记录");

		listView = (PullToRefreshListView) findViewById(R.id.dropDownListView);
		// BOTH enables the pull-down gesture for refresh and the pull-up gesture for loading more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnAutoLoadMoreListener(listView, this);
		recordAdapter = new AccountDetailAdapter(this, records);
		listView.setAdapter(recordAdapter);
	}

	@Override
	protected void initData() {
		showProgress();
		// Type 1 matches the initial recordType, so the first screen shows all records.
		loadRecords(1);
	}

	/**
	 * 请求分类的账户
	 * @param recordtype 1:表示全部记录。2表示只取得收入记录。3表示只取得支出记录。
     */
	private void loadRecords(int recordtype) {
		// If the token has to be renewed, the retry listener repeats this same recordtype.
		String token = UserSession.getToken(this,
				new MyAccountDetailRetryListener(MyAccountDetailActivity.this, recordtype));
		String uid = PrefsUtil.getString(MyAccountDetailActivity.this, "userid", "")+"";
		if (!TextUtils.isEmpty(token)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("ctype", "4");
			param.put("uid", uid);
			param.put("tk", token);
			param.put("page", ""+page); //页码，从1开始
			param.put("recordtype", ""+recordtype);
			NetRequests.requestPost(false, pageName, ApiConfig.CODE_13010,
					createSuccessCallback(), createErrorCallback(),
					ApiConfig.getAccountListUrl(), ApiConfig.getAccountListUrl(), AccountDetailInfo.class, param);
		} else {
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：13010"));
		}
	}

	private ResponseListener createSuccessCallback() {
		return new MyAccountDetailResponseCallback(MyAccountDetailActivity.this);
	}

	private RequestErrorListener createErrorCallback() {
		return new MyAccountDetailCompleteListener(MyAccountDetailActivity.this);
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		loadRecords(recordType);
		hideNetworkError();
		showProgress();
	}

	private void showRecords(AccountDetailInfo accountAllModel) {
		if (accountAllModel != null) {
			final List<Record> records = accountAllModel.records;
			if (records != null) {
				listView.setVisibility(View.VISIBLE);
				// A null model or a null record list changes nothing: the list keeps its items and
				// is not told that the refresh is complete.
				recordAdapter.addItems(records, isRefreshing);
				// The list compares the current page with the total; for example page 3 with
				// pageCount 3 means this is the last page.
				listView.onRefreshComplete(page, accountAllModel.pageCount);
			}
		}
	}

	@Override
	public void onRefresh() {
		// page and isRefreshing must be set before loadRecords, because the request reads them.
		page = 1;
		isRefreshing = true;
		loadRecords(recordType);
	}

	@Override
	public void onLoadMore() {
		// For example, page 2 becomes 3 here, and the reply is added with isRefreshing false.
		page++;
		isRefreshing = false;
		loadRecords(recordType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// gray_view is the area of the popup outside the options; tapping it only closes the
			// popup.
			case R.id.gray_view:
				dismissFilterPopup();
				break;
			case R.id.ll_all_record://全部记录
				// These clicks come only from the popup, so the three TextViews that
				// highlightFilter uses already exist.
				highlightFilter(allRecordText);
				showProgress();
				titleText.setText("全部记录");
				recordType = 1;//1:表示全部记录。2表示只取得收入记录。3表示只取得支出记录。
				page = 1;
				isRefreshing = true;
				loadRecords(recordType);
				dismissFilterPopup();
				break;
			case R.id.ll_account_out://支出记录
				highlightFilter(accountOutText);
				showProgress();
				titleText.setText("支出");
				// Expense maps to type 3 and income to type 2, which is not the order the cases
				// are listed in.
				recordType = 3;//1:表示全部记录。2表示只取得收入记录。3表示只取得支出记录。
				page = 1;
				isRefreshing = true;
				loadRecords(recordType);
				dismissFilterPopup();
				break;
			case R.id.ll_account_in://收入记录
				highlightFilter(accountInText);
				showProgress();
				titleText.setText("收入");
				recordType = 2;//1:表示全部记录。2表示只取得收入记录。3表示只取得支出记录。
				page = 1;
				isRefreshing = true;
				loadRecords(recordType);
				dismissFilterPopup();
				break;
			default:
				break;
		}
	}

	private void showFilterPopup(View target) {
		// The popup and its views are built once. The all-records highlight is applied only at
		// creation, so a later show keeps the last filter highlighted.
		if (filterPopup == null) {
			View root = View.inflate(MyAccountDetailActivity.this, R.layout.myaccount_detail_pop, null);
			LinearLayout allRecordLayout, accountInLayout, accountOutLayout;
			View grayView;
			allRecordLayout = (LinearLayout) root.findViewById(R.id.ll_all_record);
			accountInLayout = (LinearLayout) root.findViewById(R.id.ll_account_in);
			accountOutLayout = (LinearLayout) root.findViewById(R.id.ll_account_out);
			allRecordText = (TextView) root.findViewById(R.id.tv_all_record);
			accountOutText = (TextView) root.findViewById(R.id.tv_account_out);
			accountInText = (TextView) root.findViewById(R.id.tv_account_in);
			grayView = root.findViewById(R.id.gray_view);


			highlightFilter(allRecordText);
			allRecordLayout.setOnClickListener(this);
			accountInLayout.setOnClickListener(this);
			accountOutLayout.setOnClickListener(this);
			grayView.setOnClickListener(this);

			// A focusable popup takes key and touch focus while it is shown.
			filterPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			filterPopup.setOnDismissListener(new MyAccountDetailDismissListener(MyAccountDetailActivity.this));
			// PopupWindow needs a background drawable to be dismissed by outside touches on older
			// platform versions; this one is fully transparent.
			filterPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		}
		// The title arrow is switched to point up each time the popup is shown.
		arrowDrawable = getResources().getDrawable(R.drawable.arrow_up);
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, arrowDrawable, null);
		// The popup opens 29 pixels below the title view.
		filterPopup.showAsDropDown(target, 0, 29);
	}

	private void dismissFilterPopup() {
		// The isShowing check lets each filter case call this even when the popup has already
		// closed.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	private void highlightFilter(TextView target) {
		// All three labels are reset to grey and then only the chosen one is set to orange, so
		// exactly one option is highlighted.
		allRecordText.setTextColor(getResources().getColor(R.color.c4c4c4c));
		accountOutText.setTextColor(getResources().getColor(R.color.c4c4c4c));
		accountInText.setTextColor(getResources().getColor(R.color.c4c4c4c));
		target.setTextColor(getResources().getColor(R.color.orange));
	}

}
