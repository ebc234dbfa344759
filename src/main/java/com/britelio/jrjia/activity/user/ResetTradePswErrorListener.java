/*
 * On a failed reset-trade-password request, re-enables the confirm button so the user can submit
 * again.
 */
package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.net.RequestErrorListener;

class ResetTradePswErrorListener implements RequestErrorListener {
    final RetrieveTradePswActivity activity;

    ResetTradePswErrorListener(RetrieveTradePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.confirmButton.setEnabled(true);
    }
}
