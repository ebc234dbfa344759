/*
 * Opens LoginActivity from the guide screen and finishes the guide, so Back from login does not
 * return to the guide.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.activity.user.LoginActivity;

class OpenLoginClickListener implements View.OnClickListener {

    final GuideActivity activity;

    OpenLoginClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
