/*
 * Fills the detail screen from the reply: on an ok status it stores the info, takes the adapter
 * mode from the overview's isExcapital, adds the detail rows to the activity's list, hands that
 * list to the adapter and refreshes the header.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;

import com.britelio.jrjia.common.models.InvestLogDetailInfo;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.DebugLog;

class OutOfMoneyDetailResponseCallback implements ResponseListener {

    final OutOfMoneyDetailActivity activity ;

    OutOfMoneyDetailResponseCallback(OutOfMoneyDetailActivity activity ){
        this.activity =activity;

    }

	@Override
	public <T> void onSuccess(int requestType, T t, String status,
			String errCode, String errMsg) {

        if(!TextUtils.isEmpty(status)&&status.equalsIgnoreCase("ok")){

            activity.detailInfo = (InvestLogDetailInfo) t ;

            activity.detailType=activity.detailInfo.overview.isExcapital;

            DebugLog.logMessage("OutOfMoneyDetailActivity  ---->"+activity.detailType);

            activity.adapter.setMode(activity.detailType);

            // Rows are appended to whatever the list already holds.
            activity.details.addAll(activity.detailInfo.detail);

            activity.adapter.setItems(activity.details);

            activity.updateHeader();
        }

        // Progress and the error view are hidden even when the status is not ok.
        activity.hideProgress();

        activity.hideNetworkError();

	}
}
