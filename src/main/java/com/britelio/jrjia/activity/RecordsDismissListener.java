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
        activity.arrowUpDrawable = activity.getResources().getDrawable(R.drawable.arrow_down);
        activity.arrowUpDrawable.setBounds(0, 0, activity.arrowUpDrawable.getMinimumWidth(),
                activity.arrowUpDrawable.getMinimumHeight());
        activity.titleView.setCompoundDrawables(null, null, activity.arrowUpDrawable, null);
    }
}
