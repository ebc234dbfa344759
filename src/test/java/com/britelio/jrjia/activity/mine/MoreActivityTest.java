/*
 * Tests the "more" screen's version check and its about and help links. Before the screen opens,
 * the app fetches the server's config, and the test waits until the max version from that config
 * is stored. The version button compares the installed version with this stored value. The stub
 * store's maxVersion therefore decides whether the tap shows an update dialog or an up-to-date
 * toast.
 */
package com.britelio.jrjia.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreActivityTest extends ServerTestCase {

    /** The "more" screen after the app fetched the server's config, as the home screen does at start. */
    MoreActivity open() throws Exception {
        UserSession.fetchSysConfig(app(), null);
        // The config arrives asynchronously. Waiting for a non-empty maxVersion makes the screen
        // read the server's value and not the empty default.
        waitFor("the config", () -> !PrefsUtil.getString(app(), "maxVersion", "").isEmpty());
        return open(MoreActivity.class);
    }

    @Test
    public void offersTheNewerVersionAndOpensTheAboutAndHelpPages() throws Exception {
        // This is set before open, so the fetched config carries it.
        server.store.maxVersion = "1.1.0";
        MoreActivity activity = open();
        // The installed version is 1.0.0, which is below the server's 1.1.0, so the check must
        // offer an update.
        assertEquals("当前版本 1.0.0", text(activity, R.id.tv_version));

        activity.findViewById(R.id.inspect_new_version).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("立即更新", text(update.findViewById(R.id.confirm)));
        update.dismiss();

        activity.findViewById(R.id.about_we).performClick();
        Intent about = started(activity, WebviewActivity.class);
        // Both pages open in the web view, at URLs built on the stub server's API base.
        assertEquals(server.apiBaseUrl() + "v1/help/about", about.getStringExtra("url"));
        activity.findViewById(R.id.help_center).performClick();
        assertEquals(server.apiBaseUrl() + "v1/help/index", started(activity, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void saysTheAppIsUpToDateWhenTheServerHasNoNewerVersion() throws Exception {
        MoreActivity activity = open();
        activity.findViewById(R.id.inspect_new_version).performClick();
        // The store's maxVersion is left as it is here, so the check finds nothing newer and shows
        // only a toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // No dialog at all may appear, not even one that was opened and then dismissed.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVersionWithATwoDigitPartIsNewer() throws Exception {
        // The installed version becomes 1.9 through the shadow package manager. Compared part by
        // part, 10 > 9 makes 1.10 newer, whereas a plain string comparison puts "1.10" before
        // "1.9".
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9";
        server.store.maxVersion = "1.10";
        MoreActivity activity = open();
        activity.findViewById(R.id.inspect_new_version).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
