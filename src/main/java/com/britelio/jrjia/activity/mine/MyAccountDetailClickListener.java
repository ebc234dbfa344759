/*
 * Click handler that passes the clicked view through to the activity's static openFilterPopup to
 * open the account-detail filter popup.
 */
package com.britelio.jrjia.activity.mine;

import android.view.View;

class MyAccountDetailClickListener implements View.OnClickListener {

    final MyAccountDetailActivity activity ;

    MyAccountDetailClickListener(MyAccountDetailActivity activity ){
        this.activity =activity;

    }

    @Override
    public void onClick(View v) {
        MyAccountDetailActivity.openFilterPopup(activity, v);
    }
}
