package com.britelio.jrjia.activity;

import android.view.View;

class RecordsClickListener implements View.OnClickListener {
    final RecordsActivity activity;

    RecordsClickListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup opens only while popupEnabled is true. Any click while it is false dismisses the
        // popup.
        if (activity.popupEnabled) {
            activity.showPopup(v);
        } else {
            activity.dismissPopup();
        }
    }
}
