/*
 * Runs when the records popup closes and puts the down arrow back at the right of the title.
 */
package com.britelio.jrjia.activity;

import android.widget.PopupWindow;

import com.britelio.jrjia.R;

class RecordsDismissListener implements PopupWindow.OnDismissListener {

    final RecordsActivity activity;

    RecordsDismissListener(RecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.titleArrowDrawable = activity.getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        activity.titleArrowDrawable.setBounds(0, 0, activity.titleArrowDrawable.getMinimumWidth(),
                activity.titleArrowDrawable.getMinimumHeight());
        activity.titleView.setCompoundDrawables(null, null, activity.titleArrowDrawable, null);
    }
}
