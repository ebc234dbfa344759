/*
 * On a failed set-trade-password request, re-enables the confirm button that onClick disabled, so
 * the user can submit again.
 */
package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.net.RequestErrorListener;

class SetTradePswErrorListener implements RequestErrorListener {
    final SetTradePswActivity activity;

    SetTradePswErrorListener(SetTradePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.confirmButton.setEnabled(true);
    }
}
