/*
 * Checks that the safety tab hides its back button and that each of five rows opens a
 * WebviewActivity on the API server's safety page for its own item number.
 */
package com.britelio.jrjia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.WebviewActivity;

import org.junit.Test;

public class GuaranteeFragmentTest extends ServerTestCase {

    @Test
    public void eachSafetyRowOpensItsPage() {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.rb_guarantee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = GuaranteeFragment.getInstance().getView();
        assertEquals("安全", text(tab, R.id.title));
        assertEquals(View.GONE, tab.findViewById(R.id.btn_left).getVisibility());

        // rows and items are parallel arrays: rows[i] must open item items[i], so rl_guarantee11
        // opens item=11. The numbers skip 2 and 6 to 10.
        int[] rows = {R.id.rl_guarantee1, R.id.rl_guarantee3, R.id.rl_guarantee4, R.id.rl_guarantee5, R.id.rl_guarantee11};
        String[] items = {"1", "3", "4", "5", "11"};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // The intent started by this row's click is read before the next row is clicked, so
            // each pass checks only its own launch.
            Intent page = started(home, WebviewActivity.class);
            assertEquals(server.apiBaseUrl() + "v1/prod/safety?item=" + items[i], page.getStringExtra("url"));
        }
    }
}
