/*
 * Routes a click on the back button to SetTradePswActivity.goBack, the same path the hardware back
 * key takes.
 */
package com.britelio.jrjia.activity.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SetTradePswActivity activity;

    BackClickListener(SetTradePswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
