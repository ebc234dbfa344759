/*
 * On a failed reset-login-password request, re-enables the confirm button so the user can submit
 * again.
 */
package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.net.RequestErrorListener;

class ResetLoginPswErrorListener implements RequestErrorListener {
    final RetrieveLoginPswActivity activity;

    ResetLoginPswErrorListener(RetrieveLoginPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.confirmButton.setEnabled(true);
    }
}
