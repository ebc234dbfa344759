/*
 * Shows the user's interest-increase card records in a pull-to-refresh list that pages through the
 * server. A pull down or a retry resets pageIndex to 1 and sets isRefreshing, and a load-more
 * raises pageIndex and clears it. Each of these paths, and initRootLayout, ends in loadRecords,
 * which posts request CODE_12010 with the common params, user id, token and page number. The
 * response and error go to the two callback objects built in loadRecords, and records is the list
 * given to the adapter.
 */
package com.britelio.jrjia.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.adapter.CouponCardAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.InccardInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Map;

public class AddInterestRecordActivity extends BaseActivity implements
		ErrorCallback, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private ArrayList<InccardInfo.inccards> records = new ArrayList<InccardInfo.inccards>();
	/**
	 * Page to request next; starts at 1 and is reset to 1 by onRefresh.
	 */
	int pageIndex = 1;
	int totalPages;
	PullToRefreshListView listView;
	CouponCardAdapter adapter;
	/**
	 * Set true by onRefresh and false by onLoadMore, so it tells which kind of load was started
	 * last.
	 */
	boolean isRefreshing;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_add_interest_record;
	}

	@Override
	protected void initViews() {
		setTitle("加息记录");
		listView = (PullToRefreshListView) findViewById(R.id.lv_interest_record);
		// BOTH enables pull-down and pull-up; they are routed to onRefresh and to onLoadMore
		// through the listeners set just below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnAutoLoadMoreListener(listView, this);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		layoutParams.setMargins(10, 0, 10, 0);
		listView.setLayoutParams(layoutParams);
		loadRecords(pageIndex);
		adapter = new CouponCardAdapter(this,records);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		showProgress();

	}

	public void loadRecords(int index){
		Map<String, String> map = CommonUtil.getCommonParams();
		map.put("uid", PrefsUtil.getString(this, "userid", ""));
		String token=UserSession.getToken(this,this);
		// Without a token nothing is sent; the missing token is reported to Bugly as a caught
		// exception and the method returns.
		if(TextUtils.isEmpty(token)){
			CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：12010"));
			return;
		}
			map.put("tk",token);
			// Example: opening loads page=1, and three load-mores then request page=2, page=3 and
			// page=4.
			map.put("page", index+"");
			NetRequests.requestPost(true, "AddInterestRecordActivity", ApiConfig.CODE_12010,
					new InccardInfoCallback(this),new AddInterestRecordCallback(this)
					, ApiConfig.getIncCardListUrl(),
					ApiConfig.getIncCardListUrl()+"?index="+index+"&uid="+
							UserSession.getUserId(this),
					InccardInfo.class, map);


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
	public void onRefresh() {
		isRefreshing = true;
		pageIndex = 1;
		loadRecords(pageIndex);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		isRefreshing = false;
		loadRecords(pageIndex);
	}

	@Override
	public void initRootLayout() {
		loadRecords(pageIndex);
	}
}
