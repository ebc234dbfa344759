/*
 * Reacts to the gesture-lock switch: it saves the switch state under the user's flag key and, when
 * turning on with no gesture stored under the user's gesture key, opens the gesture editor.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.widget.CompoundButton;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;

class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final PersonalActivity activity ;

    GestureSwitchListener(PersonalActivity activity ){
        this.activity =activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The flag is written before the check, so it is already saved as on when the editor is
        // opened next.
        PrefsUtil.putBoolean(activity, UserSession.getFlagKey(activity), isChecked);
        if (isChecked
                && CommonUtil.isBlank(PrefsUtil.getString(activity,
                UserSession.getGestureKey(activity), ""))) {
            Intent intent = new Intent(activity, GestureEditActivity.class);
            activity.startActivity(intent);
        }

    }
}
