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
	public <T> void onSuccess(int restCode, T t, String status,
							  String message, String describe) {

		if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("")) {
			return;
		}

		UsrgetIncomeDetail tmpDetail = (UsrgetIncomeDetail) t;
		if (tmpDetail != null) {

			activity.totalIncome = tmpDetail.totalIncome;
			activity.investIncome = tmpDetail.incomeInvest;
			activity.excapitalIncome = tmpDetail.incomeExc;
			activity.incIncome = tmpDetail.incomeInc;

			if (tmpDetail.history != null && tmpDetail.history.size() > 0) {
				activity.historyList.addAll(tmpDetail.history);
				activity.historyLayout.setVisibility(View.VISIBLE);
				activity.adapter.setData(activity.historyList);
			}
			activity.updateSummary();

			activity.hideNetworkError();
			activity.hideProgress();

		}
	}
}
