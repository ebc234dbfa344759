/*
 * Closes the activity that owns the clicked view; BaseActivity attaches it to the title bar's left
 * button.
 */
package com.britelio.jrjia.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
