package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.models.LuckList;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * Stores the lucky list result under the key ActivityFragment reads, and shows the rate.
 */
class LuckListCallback implements ResponseListener {

    final ActivityFragment fragment;

    LuckListCallback(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onSuccess(int requestType, T response, String status, String errCode, String errMsg) {

        // Only status "ok", in any case, is handled. Other statuses and a null status are ignored.
        if (status != null && status.equalsIgnoreCase("ok")) {

            fragment.luckList = (LuckList) response;
            // incRateMax is saved as text under KEY_INC_RATE_MAX, so the next view creation shows
            // it without asking again.
            PrefsUtil.putString(fragment.getActivity(), Constants.KEY_INC_RATE_MAX,
                    fragment.luckList.incRateMax + "");
            fragment.rateMaxView.setText("最高加息" + fragment.luckList.incRateMax + "%");

        }
    }
}
