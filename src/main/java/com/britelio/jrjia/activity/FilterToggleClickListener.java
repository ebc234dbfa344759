package com.britelio.jrjia.activity;

import android.view.View;

/**
 * Opens the filter popup under the tapped title while filterEnabled is true; otherwise closes it.
 */
class FilterToggleClickListener implements View.OnClickListener {

    final AddInterestRecordActivity2 activity;

    FilterToggleClickListener(AddInterestRecordActivity2 addInterestRecordActivity) {
        activity = addInterestRecordActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterEnabled) {
            activity.showFilterPopup(v);
        } else {
            activity.collapseFilter();
        }
    }
}
