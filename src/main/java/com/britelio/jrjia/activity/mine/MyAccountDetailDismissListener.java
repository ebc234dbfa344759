/*
 * When the filter popup closes, this puts the down arrow back as the title's right-hand drawable.
 */
package com.britelio.jrjia.activity.mine;

import android.widget.PopupWindow;

import com.britelio.jrjia.R;

class MyAccountDetailDismissListener implements PopupWindow.OnDismissListener {

    final MyAccountDetailActivity activity ;

    MyAccountDetailDismissListener(MyAccountDetailActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onDismiss() {
                activity.arrowDrawable = activity.getResources().getDrawable(R.drawable.arrow_down);
                // setCompoundDrawables draws nothing visible unless bounds are set first, so the
                // drawable's own minimum size is used.
                activity.arrowDrawable.setBounds(0, 0, activity.arrowDrawable.getMinimumWidth(), activity.arrowDrawable.getMinimumHeight());
                activity.titleText.setCompoundDrawables(null, null, activity.arrowDrawable, null);
	}
}
