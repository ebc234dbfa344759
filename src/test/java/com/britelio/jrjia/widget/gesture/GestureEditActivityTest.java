/*
 * Tests the gesture-setting screen by drawing patterns with synthetic touches. A pattern must join
 * at least four points and be drawn the same way twice. The screen then closes, stores the
 * pattern's MD5 under the user's gesture key, marks the first gesture as set and clears the
 * failure count. Cancel closes the screen with no gesture and turns the lock flag off. The draw
 * and tip helpers are shared with the unlock screen's tests.
 */
package com.britelio.jrjia.widget.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;

import org.junit.Test;

public class GestureEditActivityTest extends ServerTestCase {

    /** Draws the points (1-9, row by row) with a finger on the screen's gesture area. */
    public static void draw(Activity activity, String points) {
        // The touches go to the first child of the gesture container, the view that takes the
        // drawing.
        View line = ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0);
        // Each grid cell is taken as a quarter of the screen width, and each point sits at the
        // centre of its cell.
        int block = CommonUtil.getScreenSize(activity)[0] / 4;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < points.length(); i++) {
            // The characters '1' to '9' become n = 0 to 8, with column n % 3 and row n / 3. For
            // example, '6' gives n = 5, column 2 and row 1, so x = 2.5 blocks and y = 1.5 blocks.
            int n = points.charAt(i) - '1';
            x = (n % 3) * block + block / 2f;
            y = (n / 3) * block + block / 2f;
            // All events share one time. The first point is a DOWN and every later point is a
            // MOVE.
            line.dispatchTouchEvent(MotionEvent.obtain(time, time,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // An UP at the last point ends the pattern; x and y still hold that point's position.
        line.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String tip(Activity activity) {
        return text(activity, R.id.text_tip);
    }

    @Test
    public void drawingTheSamePatternTwiceSetsTheGesture() {
        loggedInUser("13800138000", "secret1");
        // Five failures on the old gesture, as logging in again after them leaves.
        PrefsUtil.putInt(app(), "errTime", 5);
        GestureEditActivity activity = open(GestureEditActivity.class);

        draw(activity, "12369");
        // After the first valid drawing the screen asks for a second one and shows the reset
        // option.
        assertEquals("请再绘制一次", tip(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_reset).getVisibility());
        draw(activity, "12369");

        assertTrue(activity.isFinishing());
        // The pattern is stored as the MD5 of its point string, not as the string itself.
        assertEquals(CommonUtil.md5("12369"), PrefsUtil.getString(activity, UserSession.getGestureKey(activity), ""));
        assertTrue(PrefsUtil.getBoolean(activity, "first_set_gesture_password", false));
        // The failure count of 5 set above is back to 0.
        assertEquals(0, PrefsUtil.getInt(activity, "errTime", -1));
    }

    @Test
    public void tooFewPointsAMismatchAndResetAreRefusedAndCancelTurnsTheLockOff() {
        loggedInUser("13800138000", "secret1");
        GestureEditActivity activity = open(GestureEditActivity.class);

        // Three points are too few, so the drawing is refused.
        draw(activity, "123");
        assertEquals("最少链接4个点, 请重新输入", tip(activity));
        // 1235 is taken as the first drawing, and 1236 differs from it, so the second drawing is
        // refused.
        draw(activity, "1235");
        draw(activity, "1236");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(activity));
        activity.findViewById(R.id.text_reset).performClick();
        // Reset goes back to asking for the first drawing without closing the screen.
        assertEquals("请绘制解锁图案，至少连接4个点", tip(activity));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.text_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", PrefsUtil.getString(activity, UserSession.getGestureKey(activity), ""));
        // The default of true here shows that the flag was written as false.
        assertFalse(PrefsUtil.getBoolean(activity, UserSession.getFlagKey(activity), true));
    }
}
