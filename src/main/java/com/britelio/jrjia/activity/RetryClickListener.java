/*
 * Disables the retry button so that repeated taps don't start several retries, then calls the
 * activity's onRetry; showNetworkError enables the button again.
 */
package com.britelio.jrjia.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BaseActivity activity;

    RetryClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.retryButton.setEnabled(false);
        activity.onRetry();
    }
}
