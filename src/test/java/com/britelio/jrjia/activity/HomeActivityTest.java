/*
 * Exercises the home screen's start-up work against the stub server: storing the device id,
 * config, bank database and push token, and asking for phone state. It also covers tab switching,
 * exiting on a quick second back, offering, downloading and installing updates, the registration
 * welcome on one channel, and refetching the config every four hours. Most tests start through
 * homeWithConfig, whose wait on the stored private key ensures the config has arrived before
 * anything that depends on it is checked.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.activity.user.RegisterTelePhoneActivity;
import com.britelio.jrjia.common.utils.CityBankDbHelper;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.InstallationId;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.fragment.GuaranteeFragment;
import com.britelio.jrjia.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class HomeActivityTest extends ServerTestCase {

    /** The home screen once it has stored the system config. */
    private static HomeActivity homeWithConfig() throws Exception {
        HomeActivity home = startHome();
        // The private key arrives with the config, so a non-empty stored value is the sign that
        // the config request finished and was saved.
        waitFor("the config", () -> !"".equals(PrefsUtil.getString(home, "privateKey", "")));
        return home;
    }

    @Test
    public void startUpStoresDeviceIdConfigBankDatabaseAndPushToken() throws Exception {
        HomeActivity home = homeWithConfig();
        assertEquals(CommonUtil.getDeviceUuid(home), PrefsUtil.getString(home, "udid", ""));
        assertEquals(server.store.returnRateHigh, PrefsUtil.getFloat(home, "returnRateHigh", 0f), 0.0001f);
        assertEquals(server.store.excapitalAmountReg, PrefsUtil.getInt(home, "excapitalAmountReg", 0));
        // Expecting an empty string rather than the "none" default shows that a push token entry
        // was written, even though it is empty.
        assertEquals("", PrefsUtil.getString(home, "device_token", "none"));
        // The bank database is filled asynchronously, so the test waits for its done flag before
        // querying the banks.
        waitFor("the bank database", () -> "1".equals(PrefsUtil.getString(home, "bank_db_has_1", "")));
        assertFalse(CityBankDbHelper.findAllBanks().isEmpty());
    }

    @Test
    public void deniedPhoneStateUsesTheInstallationIdAndStillFetchesTheConfig() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Denying phone state makes the activity fall back to the installation id for the udid,
        // and the config is still fetched.
        home.onRequestPermissionsResult(225, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(InstallationId.getInstallationId(home), PrefsUtil.getString(home, "udid", ""));
        waitFor("the config", () -> !"".equals(PrefsUtil.getString(home, "privateKey", "")));
    }

    @Test
    public void tabsSwitchTheFragmentsAndTheMineTabAsksAVisitorToLogIn() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Runs the posted fragment transactions so fragment visibility can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainFragment.getInstance().isVisible());

        home.findViewById(R.id.rb_guarantee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GuaranteeFragment.getInstance().isVisible());
        assertFalse(MainFragment.getInstance().isVisible());

        home.findViewById(R.id.rb_mine).performClick();
        // A visitor tapping mine is sent to login with the tab that was showing and the reason,
        // and the guarantee tab stays checked instead of mine.
        Intent login = started(home, LoginActivity.class);
        assertEquals("guarantee", login.getStringExtra("currentPage"));
        assertEquals("mine", login.getStringExtra("type"));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_guarantee)).isChecked());

        // Another screen picks the main tab through the extra; HomeActivity is singleTask.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("homeactivitytabnum", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) home.findViewById(R.id.rb_main)).isChecked());
        assertTrue(MainFragment.getInstance().isVisible());
        assertTrue(GuaranteeFragment.getInstance().isHidden());
    }

    @Test
    public void aSecondBackWithinOneSecondExits() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Waiting past one second makes the next back count as a first press again, so it only
        // warns; the third press, within a second of it, exits.
        Thread.sleep(1100);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        server.store.maxVersion = "1.0.1";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // What the package manager reads from the downloaded file: this app, signed as the installed one.
        File apk = new File(Environment.getExternalStorageDirectory(), app().getPackageName() + "/101jrjia.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures = archive.signatures;

        HomeActivity home = homeWithConfig();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("金融加有新版本啦，赶紧去更新吧", text(offer.findViewById(R.id.tv_content)));
        // Confirming the offer first asks for storage permission; the download starts only once
        // the grant comes back through onRequestPermissionsResult.
        offer.findViewById(R.id.confirm).performClick();
        String[] storage = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage[0]);
        shadowOf(home).getNextStartedActivity(); // the system's permission prompt, which the user accepts
        shadowOf(app()).grantPermissions(storage);
        home.onRequestPermissionsResult(226, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        // The install intent is the sign that the download finished; peek leaves it queued for the
        // checks below.
        waitFor("the install", () -> shadowOf(home).peekNextStartedActivity() != null);

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The saved file must be as long as the server's copy, and by then the progress dialog
        // must read 100% and be closed.
        assertEquals(server.store.files.get("jrjia-update.apk").length, apk.length());
        assertEquals("100%", text(download.findViewById(R.id.tv_progress)));
        assertFalse(download.isShowing());
    }

    @Test
    public void noUpdateUnlessNewerAndAForcedOneCannotBeDeclined() throws Exception {
        homeWithConfig();
        // With the store's maximum version left unchanged, nothing newer is offered and no dialog
        // appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.store.maxVersion = "1.1.0";
        server.store.isForceUpdate = "1";
        // A second home screen is started so it reads the changed version and force flag.
        homeWithConfig();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update hides the cancel button and cannot be cancelled with back.
        assertEquals(View.GONE, offer.findViewById(R.id.cancel).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
    }

    @Test
    public void theYingyongbaoChannelWelcomesANewVisitorWithTheRegistrationBonus() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "yingyongbao");
        // The very first start: the popup waits for the config's amount.
        HomeActivity home = homeWithConfig();
        waitFor("the popup", () -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("888元", text(popup.findViewById(R.id.tv_first_into_money)));
        // Confirming closes the popup and sends the visitor to phone registration.
        popup.findViewById(R.id.btn_first_into_confirm).performClick();
        assertFalse(popup.isShowing());
        started(home, RegisterTelePhoneActivity.class);
    }

    @Test
    public void noWelcomeFromOtherChannelsOrForAUser() throws Exception {
        homeWithConfig();
        // The default channel gets no welcome; then the channel is set, but a logged-in user
        // starts the screen, which also gets none.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "yingyongbao");
        loggedInUser("13800000001", "abc123");
        homeWithConfig();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theConfigIsFetchedAgainAfterFourHours() throws Exception {
        HomeActivity home = homeWithConfig();
        // The rate is shown times 100 with two decimals, so the 0.09 set below shows as 9.00.
        waitFor("the rate", () -> "8.00".equals(text(home, R.id.tv_lowaccrual)));
        server.store.returnRateLow = 0.09f;
        // Idling ten seconds short of four hours must not trigger a refetch; the 20 seconds added
        // later cross the four-hour mark and bring the new rate.
        idle(4 * 3600_000L - 10_000);
        Thread.sleep(300); // time for an answer, had a request gone out
        // Runs anything an answer posted to the main thread before the rate is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8.00", text(home, R.id.tv_lowaccrual));
        idle(20_000);
        waitFor("the new rate", () -> "9.00".equals(text(home, R.id.tv_lowaccrual)));
    }

    @Test
    public void aForcedUpdateWithATwoDigitPartIsNewer() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.9";
        // Version parts compare as numbers, so 1.10 is newer than 1.9; a plain string comparison
        // would rank it older.
        server.store.maxVersion = "1.10";
        server.store.isForceUpdate = "1";
        homeWithConfig();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The force flag from the config is kept in preferences.
        assertEquals("1", PrefsUtil.getString(app(), "isForceUpdate", ""));
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        server.store.maxVersion = "1.0.1";
        // With the file gone from the server, the download fails.
        server.store.files.remove("jrjia-update.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage permissions, as the user granted them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        homeWithConfig();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Since storage permission is already held, confirming the offer goes straight to the
        // download.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        waitFor("the progress to close", () -> !download.isShowing());
        assertEquals("下载失败，请重新下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRotatedHomeShowsTheWelcomeAndTheUpdateAgain() throws Exception {
        server.store.maxVersion = "1.0.1";
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "yingyongbao");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Two dialogs are expected here: the yingyongbao welcome and the update offer.
        waitFor("the welcome and the update", () -> ShadowDialog.getShownDialogs().size() == 2);
        // A rotation rebuilds the screen while both are open.
        home.recreate();
        // getShownDialogs keeps every dialog ever shown, so a count of 4 means both were shown
        // again after the rebuild.
        waitFor("both again", () -> ShadowDialog.getShownDialogs().size() == 4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
