/*
 * Handles a failed login request by showing the busy toast, closing the shared loading dialog and
 * re-enabling the login button so the user can try again.
 */
package com.britelio.jrjia.activity.user;

import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.dialog.LoadingDialog;

class LoginErrorListener implements RequestErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRequestError(int requestCode) {
        ToastUtil.showBusyMessage(activity);
        LoadingDialog.dismiss();
        activity.loginButton.setEnabled(true);
    }
}
