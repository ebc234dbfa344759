/*
 * Loads the income breakdown: an empty or non-ok status shows the error view; otherwise the total
 * and per-source income go into the activity's fields, any history rows are appended and shown,
 * and the income views refresh.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;
import android.view.View;

import com.britelio.jrjia.common.models.UsrgetIncomeDetail;
import com.britelio.jrjia.common.net.ResponseListener;

class YesterdayAccrualResponseCallback implements ResponseListener {

    final YestodayAccrualActivity activity ;

    YesterdayAccrualResponseCallback(YestodayAccrualActivity activity ){
        this.activity =activity;

    }

	@Override
	public <T> void onSuccess(int requestType, T t, String status,
							  String errCode, String errMsg) {

		if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("ok")) {
			activity.showNetworkError();
			return;
		}

		UsrgetIncomeDetail tmpDetail = (UsrgetIncomeDetail) t;
		// A null body with an ok status leaves progress and the error view untouched.
		if (tmpDetail != null) {

			activity.totalAccrual = tmpDetail.totalIncome;
			activity.investAccrual = tmpDetail.incomeInvest;
			activity.excAccrual = tmpDetail.incomeExc;
			activity.otherAccrual = tmpDetail.incomeInc;

			// The list is only made visible when the history has rows.
			if (tmpDetail.history != null && tmpDetail.history.size() > 0) {
				activity.histories.addAll(tmpDetail.history);
				activity.refreshListView.setVisibility(View.VISIBLE);
				activity.adapter.setItems(activity.histories);
			}
			activity.refreshIncomeViews();

			activity.hideNetworkError();
			activity.hideProgress();

		}
	}
}
