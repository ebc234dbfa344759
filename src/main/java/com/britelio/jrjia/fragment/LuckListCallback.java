package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.models.LuckList;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.PrefsUtil;

/**
 * Stores the lucky list result; it does not touch any view.
 */
class LuckListCallback implements ResponseListener {

    final ActivityFragment fragment;

    LuckListCallback(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onSuccess(int requestType, T response, String status, String prompt, String extPrompt) {

        // Only status "ok", in any case, is handled. Other statuses and a null status are ignored.
        if (status != null && status.equalsIgnoreCase("ok")) {

            fragment.luckList = (LuckList) response;
            // incRateMax is saved as text under KEY_LUCK_RATE.
            PrefsUtil.putString2(fragment.getActivity(), Constants.KEY_LUCK_RATE,
                    fragment.luckList.incRateMax + "");

        }
    }
}
