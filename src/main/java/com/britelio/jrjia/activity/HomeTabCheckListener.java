/*
 * Turns a checked bottom tab into a fragment singleton and a tag on HomeActivity, then shows that
 * tag. The mine tab needs a login. Without one, the listener checks the previous tab again, logs
 * out, opens LoginActivity with the page to return to, and returns without switching. An unmatched
 * id leaves both fields unchanged, so the current tab is shown again.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.widget.RadioGroup;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.fragment.ActivityFragment;
import com.britelio.jrjia.fragment.GuaranteeFragment;
import com.britelio.jrjia.fragment.MainFragment;
import com.britelio.jrjia.fragment.MineFragment;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final HomeActivity activity;

    private Intent intent;

    HomeTabCheckListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_main:
                activity.selectedFragment = MainFragment.getInstance();
                activity.currentTag = "main";
                break;
            case R.id.rb_guarantee:
                activity.selectedFragment = GuaranteeFragment.getInstance();
                activity.currentTag = "guarantee";
                break;
            case R.id.rb_activity:
                activity.selectedFragment = ActivityFragment.getInstance();
                activity.currentTag = "activity";
                break;
            case R.id.rb_mine:
                if (!UserSession.isLoggedIn(activity)) {
                    // Checking the previous button again calls this listener for that tab, so its
                    // fragment stays on screen. If currentTag is none of the three, nothing is
                    // checked again.
                    if ("main".equals(activity.currentTag)) {
                        activity.mainTab.setChecked(true);
                    } else if ("activity".equals(activity.currentTag)) {
                        activity.activityTab.setChecked(true);
                    } else if ("guarantee".equals(activity.currentTag)) {
                        activity.guaranteeTab.setChecked(true);
                    }
                    // Clears any stored session before the login screen opens.
                    UserSession.logout(activity);
                    intent = new Intent(activity, LoginActivity.class);
                    // currentPage is the tab the user was on; type mine marks the mine tab as the
                    // destination.
                    intent.putExtra("currentPage", activity.currentTag);
                    intent.putExtra("type", "mine");
                    activity.startActivity(intent);
                    // The login screen slides up, and the current screen has no exit animation.
                    activity.overridePendingTransition(R.anim.activity_open_up, 0);
                    return;
                } else {
                    activity.selectedFragment = MineFragment.getInstance();
                    // Each time the mine tab is selected, it asks for new messages.
                    MineFragment.getInstance().requestNewMessages();
                    activity.currentTag = "mine";
                }

                break;
        }
        // Null until the first tab is chosen; after that it keeps the last fragment.
        if (activity.selectedFragment != null) {
            activity.showFragment(activity.currentTag);
        }
    }
}
