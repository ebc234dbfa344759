/*
 * Runs the app's main screen: a four-tab radio group that swaps tab fragments in home_frame
 * through showFragment, and a sliding left menu. On creation it makes sure a device id ("udid") is
 * stored, asking for phone-state permission when needed, and then fetches the system config with
 * this activity as the SessionCallback. onSysConfigLoaded refreshes rates, checks for a forced
 * update and may show a one-time registration popup. onStart opens gesture-password verification
 * or setup, using the "app_actime" time that onPause writes. Back must be pressed twice within a
 * second to finish.
 */
package com.britelio.jrjia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.user.RegisterTelePhoneActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.callback.SessionCallback;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.DebugLog;
import com.britelio.jrjia.common.utils.InstallationId;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ShareHelper;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.britelio.jrjia.dialog.FirstIntoDialog;
import com.britelio.jrjia.dialog.UpdateDialog;
import com.britelio.jrjia.fragment.BaseFragment;
import com.britelio.jrjia.fragment.LeftMenuFragment;
import com.britelio.jrjia.fragment.MainFragment;
import com.britelio.jrjia.init.BankDbInitTask;
import com.britelio.jrjia.widget.CountDownTimer;
import com.britelio.jrjia.widget.LeftMenu;
import com.britelio.jrjia.widget.gesture.GestureEditActivity;
import com.britelio.jrjia.widget.gesture.GestureVerifyActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

@SuppressLint({"Override", "NewApi"})
public class HomeActivity extends FragmentActivity implements SessionCallback, ConfirmListener {

    RadioButton mainTab, guaranteeTab, activityTab;
    // Set in onCreate and not reset in onDestroy, so it holds the most recently created
    // HomeActivity.
    public static HomeActivity instance;
    private RadioButton mineTab;
    private RadioGroup tabGroup;
    private SlidingMenu slidingMenu;
    // The fragment showFragment will display; callers set it before each call. currentFragment is
    // the one now visible, and it is hidden on the next switch.
    BaseFragment selectedFragment = null;
    BaseFragment currentFragment = null;
    String currentTag = null;
    // Time of the last back press that showed the exit toast. It is 0 until then, so the first
    // press always gets the toast, because any current time minus 0 exceeds 1000.
    private long lastBackPressTime;
    UMSocialService shareService;
    // Built with 4 * 60 * 60 * 1000 = 14,400,000 ms (four hours) and 1000 ms as its two timing
    // arguments; it is started in onCreate and cancelled in onDestroy.
    private CountDownTimer sessionTimer = new ConfigTimer(HomeActivity.this, 4 * 60 * 60 * 1000, 1000);
    // Holds the "isForceUpdate" preference read in onResume; only "1" triggers checkForceUpdate
    // there.
    String forceUpdateFlag;
    // Created lazily by checkForceUpdate and then reused; the CODE_226 permission result acts on
    // this same object.
    private UpdateDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        slidingMenu = LeftMenu.getLeftMenu(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.leftmenu_frame, LeftMenuFragment.getInstance()).commit();
        // initUdid may show a permission prompt, in which case the config fetch happens later in
        // onRequestPermissionsResult instead of right away.
        initUdid();
        instance = this;
        // 透明化状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        registerPush();

        // Removes tab fragments the manager may have restored from saved state, so showFragment
        // adds fresh ones under the same tags instead of stacking over old ones.
        removeTabFragments();
        tabGroup = (RadioGroup) findViewById(R.id.rg_home_tab);
        mainTab = (RadioButton) findViewById(R.id.rb_main);
        guaranteeTab = (RadioButton) findViewById(R.id.rb_guarantee);
        activityTab = (RadioButton) findViewById(R.id.rb_activity);
        mineTab = (RadioButton) findViewById(R.id.rb_mine);

        // The listener is registered before mainTab is checked, so checking it reaches the
        // listener and the first tab is shown.
        tabGroup.setOnCheckedChangeListener(tabCheckedListener);

        mainTab.setChecked(true);
        // The bank database task runs on each creation until the "bank_db_has_1" preference reads
        // "1"; any other value, including the empty default, starts it again.
        if (!"1".equals(PrefsUtil.getString(HomeActivity.this, "bank_db_has_1", ""))) {
            new BankDbInitTask().execute();
        }
        sessionTimer.start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both permission requests made by this class end here and are told apart by request code.
        switch (requestCode) {
            case Constants.CODE_225: {
                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial. Granted means the id comes from the device, otherwise from the
                // installation id. Either way the config is fetched, so startup goes on.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefsUtil.putString(HomeActivity.this, "udid", CommonUtil.getDeviceUuid(HomeActivity.this));
                    UserSession.fetchSysConfig(HomeActivity.this, HomeActivity.this);
                } else {
                    String udid = InstallationId.getInstallationId(HomeActivity.this);
                    PrefsUtil.putString(HomeActivity.this, "udid", udid);
                    UserSession.fetchSysConfig(HomeActivity.this, HomeActivity.this);
                }
                break;
            }
            case Constants.CODE_226: {
                // Granting storage for an update lets the dialog download; denying dismisses it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateDialog.checkAndDownload();
                } else {
                    updateDialog.dismiss();
                }
                break;
            }
            // Request codes not made here go to the default handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // Only a launch with no stored "udid" (empty counts as missing) asks for permission. Once a
    // value is saved, later launches go straight to fetching the config. With permission already
    // granted, the id is read from the device without a prompt.
    private void initUdid() {
        if ("".equals(PrefsUtil.getString(HomeActivity.this, "udid", ""))) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, Constants.CODE_225);
            } else {
                PrefsUtil.putString(HomeActivity.this, "udid", CommonUtil.getDeviceUuid(this));
                UserSession.fetchSysConfig(HomeActivity.this, HomeActivity.this);
            }
        } else {
            UserSession.fetchSysConfig(HomeActivity.this, HomeActivity.this);
        }
    }

    // OK runs the given listener; Cancel has no listener and only closes the dialog.
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    // The registration id is read right after the push agent is obtained and stored under
    // KEY_DEVICE_TOKEN, replacing any earlier value on every creation.
    private void registerPush() {
        PushAgent.getInstance(HomeActivity.this);
        String device_token = UmengRegistrar.getRegistrationId(HomeActivity.this);
        DebugLog.logError("devicetoken",device_token);
        PrefsUtil.putString(HomeActivity.this, Constants.KEY_DEVICE_TOKEN, device_token);
    }

    // Keeps the service in shareService so that onActivityResult can pass single-sign-on results
    // back to it.
    public void openShare() {
        shareService = ShareHelper.createSocialService(this);
        shareService.openShare(this, false);
    }

    // Built with this activity; it receives every change of the checked tab, including ones from
    // selectTab.
    RadioGroup.OnCheckedChangeListener tabCheckedListener = new HomeTabCheckListener(this);

    // The flag is only used as the tag when selectedFragment is first placed; the fragment shown is
    // always selectedFragment. getFragments() may return null, which is treated like "not yet held".
    void showFragment(String flag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // Checking whether the manager already holds selectedFragment keeps it from being put into
        // home_frame twice.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(selectedFragment)) {
            ft.show(selectedFragment);
        } else {
            ft.add(R.id.home_frame, selectedFragment, flag);
        }
        // Recorded before the commit, which runs asynchronously, so the next call hides this
        // fragment even if the commit has not run yet.
        currentFragment = selectedFragment;
        ft.commit();
    }

    // Looks up each of the four tags "main", "guarantee", "activity" and "mine". size counts the
    // matches so that an empty transaction is never committed. For example, if only "main" exists,
    // size is 1 and one removal is committed.
    private void removeTabFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int size = 0;
        if (getSupportFragmentManager().findFragmentByTag("main") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("main"));
            size++;
        }
        if (getSupportFragmentManager().findFragmentByTag("guarantee") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("guarantee"));
            size++;
        }
        if (getSupportFragmentManager().findFragmentByTag("activity") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("activity"));
            size++;
        }
        if (getSupportFragmentManager().findFragmentByTag("mine") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("mine"));
            size++;
        }
        if (size > 0) {
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareService stays null until openShare runs, so results before any sharing are ignored
        // here. The handler is found by request code, and codes without a handler are skipped.
        if (shareService != null) {
            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Trace: a first press at 5,000 ms with lastBackPressTime 0 gives 5,000 > 1000, so the
        // toast shows and the time is stored. A second press at 5,600 gives 600 and finishes the
        // activity. A gap of exactly 1000 also finishes. Back is always consumed; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 1000) {
                ToastUtil.show(this, getString(R.string.exit_tips));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab number is 0 when the extra is missing, and selectTab ignores 0, so the current
        // tab stays.
        if (intent != null && intent.getExtras() != null) {
            int tabNum = intent.getExtras().getInt("homeactivitytabnum", 0);
            selectTab(tabNum);
        }
    }

    // 1 to 4 map to the main, guarantee, activity and mine tabs; any other value changes nothing.
    // Checking a button fires the group's listener just like a tap.
    public void selectTab(int tabId) {
        switch (tabId) {
            case 1:
                mainTab.setChecked(true);
                break;
            case 2:
                guaranteeTab.setChecked(true);
                break;
            case 3:
                activityTab.setChecked(true);
                break;
            case 4:
                mineTab.setChecked(true);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // "app_actime" is written in onPause, so the gap below is the time since the screen was
        // last paused. The default 0 makes the gap huge when nothing was saved. The gesture switch
        // defaults to on.
        long actime = PrefsUtil.getLong2(HomeActivity.this, "app_actime", 0L);
        boolean first_set_gesture_password = PrefsUtil.getBoolean(HomeActivity.this, "first_set_gesture_password", false);
        boolean switchGestureOn = PrefsUtil.getBoolean(HomeActivity.this, UserSession.getFlagKey(HomeActivity.this), true);
        String gesture_key = PrefsUtil.getString(HomeActivity.this, UserSession.getGestureKey(HomeActivity.this), "");
        boolean isLogin = UserSession.isLoggedIn(HomeActivity.this);
        boolean isFromRobo = PrefsUtil.getBoolean(HomeActivity.this, "from_robo", false);
        boolean isLoginByReset = PrefsUtil.getBoolean(HomeActivity.this, "reset_gesture_password", false);
        // Verification needs all of these: logged in, switch on, gap over TIMEOUT_MILLIS_LONG, a
        // stored gesture key, and neither the first-set nor the from-robo flag. Otherwise a
        // logged-in user with the switch on and no key is sent to set one up, unless the login
        // came through a gesture reset.
        if (isLogin && switchGestureOn && System.currentTimeMillis() - actime > Constants.TIMEOUT_MILLIS_LONG && !CommonUtil.isBlank(gesture_key)
                && !first_set_gesture_password && !isFromRobo) {
            startActivity(new Intent(HomeActivity.this, GestureVerifyActivity.class));
        } else {
            if (isLogin && switchGestureOn && CommonUtil.isBlank(gesture_key) && !isLoginByReset) {
                startActivity(new Intent(HomeActivity.this, GestureEditActivity.class));
            }
        }
        // Each of the three flags skips its check for one start only. They are reset here after
        // being read, so the next onStart decides normally.
        if (first_set_gesture_password) {
            PrefsUtil.putBoolean(HomeActivity.this, "first_set_gesture_password", false);
        }
        if (isFromRobo) {
            PrefsUtil.putBoolean(HomeActivity.this, "from_robo", false);
        }
        if (isLoginByReset) {
            PrefsUtil.putBoolean(HomeActivity.this, "reset_gesture_password", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(HomeActivity.this);
        // The popup check runs on every resume until "isfirstinto" is true; channelPopup stops a
        // second dialog within this activity.
        if (!PrefsUtil.getBoolean(HomeActivity.this, "isfirstinto", false)) {
            showChannelPopup();
        }
        // checkForceUpdate clears this flag when no update is needed, which ends the checks on
        // later resumes.
        forceUpdateFlag = PrefsUtil.getString(HomeActivity.this, "isForceUpdate", "");
        if ("1".equals(forceUpdateFlag)) {
            checkForceUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(HomeActivity.this);
        // This stamp is what onStart measures against to decide whether gesture verification is
        // due.
        PrefsUtil.putLong2(HomeActivity.this, "app_actime", System.currentTimeMillis());
    }

    @Override
    public void onSysConfigLoaded() {
        MainFragment.getInstance().refreshRates();
        checkForceUpdate();
        // The config has arrived: a popup that waited for its amount is tried again.
        if (!PrefsUtil.getBoolean(HomeActivity.this, "isfirstinto", false)) {
            showChannelPopup();
        }
    }

    // maxVersion and downloadUrl come from preferences. For example, when the stored maxVersion
    // equals the installed version name, the comparison gives 0, the flag is cleared and no dialog
    // appears.
    private void checkForceUpdate() {
        String maxVersion = PrefsUtil.getString(HomeActivity.this, "maxVersion", "");
        String downloadUrl = PrefsUtil.getString(HomeActivity.this, "downloadUrl", "");
        // Versions are compared part by part as numbers. A blank download URL also cancels the
        // update.
        if (CommonUtil.isBlank(downloadUrl) || CommonUtil.compareVersion(maxVersion, CommonUtil.getVersionName(HomeActivity.this)) <= 0) {
            PrefsUtil.putString(HomeActivity.this, "isForceUpdate", "");
            return;
        }
        // The same dialog object is reused by later checks and by the permission result.
        if (updateDialog == null) {
            updateDialog = UpdateDialog.getInstance();
        }
        updateDialog.show(HomeActivity.this, maxVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sessionTimer.cancel();
    }

    // Stays non-null after the first showing, which keeps the popup from appearing twice in this
    // activity.
    private FirstIntoDialog channelPopup;

    private void showChannelPopup() {
        boolean isLogin = UserSession.isLoggedIn(HomeActivity.this);
        String userId = UserSession.getUserId(HomeActivity.this);
        String mobile = UserSession.getMobile(HomeActivity.this);
        String umengChannel = CommonUtil.getUmengChannel(HomeActivity.this);
        int excapitalAmountReg = PrefsUtil.getInt(HomeActivity.this, "excapitalAmountReg", 0);

        // Shown only to a visitor with no session, user id or mobile who installed from the
        // "yingyongbao" channel. The null check limits it to once per instance; it waits while
        // the registration amount from v1/sysconfig is not stored yet.
        if (excapitalAmountReg > 0 && !isLogin && TextUtils.isEmpty(userId) && TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(umengChannel) && "yingyongbao".equals(umengChannel)
                && channelPopup == null) {
            channelPopup = FirstIntoDialog.getInstance();
            // This activity is passed as the ConfirmListener, so confirming the popup calls
            // confirm().
            channelPopup.showDialog(HomeActivity.this, excapitalAmountReg, this);
        }
    }

    // Opens phone-number registration when the channel popup is confirmed.
    @Override
    public void confirm() {
        startActivity(new Intent(HomeActivity.this, RegisterTelePhoneActivity.class));
    }
}
