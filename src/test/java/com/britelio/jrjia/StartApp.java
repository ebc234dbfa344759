package com.britelio.jrjia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britelio.jrjia.activity.LauncherActivity;
import com.britelio.jrjia.common.net.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * Starts the app in its host: the stand-in server, ApiConfig pointed at it, and the launcher under
 * Robolectric with the real application, twice (the first start shows the guide, the next the home
 * page). Prints what each screen shows. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer().start();
        ApiConfig.apiBaseUrl = server.apiBaseUrl();
        ApiConfig.webBaseUrl = server.webBaseUrl();
        // What a user grants when the home page asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        for (int run = 1; run <= 2; run++) {
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Let the server's answers arrive.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(40);
            }
            System.out.println("== start " + run + ": " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(View view) {
        // The left menu lies behind the page until it is swiped open.
        if (!view.isShown() || view.getHeight() == 0 || view.getId() == R.id.leftmenu_frame) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewPager) {
            System.out.println("  [" + ((ViewPager) view).getAdapter().getCount() + " pages]");
        }
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
