/*
 * Sends a failed income-list request from ShareIncomeFromFriendActivity to its retry view. The
 * request code is ignored, so every failure is handled the same way.
 */
package com.britelio.jrjia.activity.activity;

import com.britelio.jrjia.common.net.RequestErrorListener;

class ShareIncomeFriendErrorListener implements RequestErrorListener {
    final ShareIncomeFromFriendActivity activity;

    ShareIncomeFriendErrorListener(ShareIncomeFromFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestError(int requestCode) {
        activity.showNetworkError();
    }
}
