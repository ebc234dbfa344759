/*
 * Opens HomeActivity from the guide screen and finishes the guide, so Back does not return to it.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.view.View;

class OpenHomeClickListener implements View.OnClickListener {

    final GuideActivity activity;

    OpenHomeClickListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
