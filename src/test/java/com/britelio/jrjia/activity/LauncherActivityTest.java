/*
 * Checks the launcher's routing: the guide while the first-open flag is unset, and the home screen
 * once the flag is stored as false.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import org.junit.Test;

public class LauncherActivityTest extends ServerTestCase {

    @Test
    public void firstRunOpensTheGuideLaterRunsTheHomeScreen() {
        started(open(LauncherActivity.class), GuideActivity.class);

        PrefsUtil.putBoolean(app(), Constants.APP_FIRST_OPEN_UPDATE, false);
        started(open(LauncherActivity.class), HomeActivity.class);
    }
}
