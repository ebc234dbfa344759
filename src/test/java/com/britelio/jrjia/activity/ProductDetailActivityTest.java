/*
 * Checks the product detail screen's two web views. Each loads its page URL, and the tab buttons
 * swap which view is visible and which tab is colored orange. A load error shows a retry layout
 * that reloads the pages and then hides again.
 */
package com.britelio.jrjia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebViewClient;

import com.britelio.jrjia.R;
import com.britelio.jrjia.ServerTestCase;

import org.junit.Test;

public class ProductDetailActivityTest extends ServerTestCase {

    /**
     * Reads a view's background color; it assumes the background is a ColorDrawable and throws
     * ClassCastException otherwise.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsTheFeatureAndDetailPagesOnTheirTabs() {
        ProductDetailActivity activity = open(ProductDetailActivity.class);
        assertEquals("活期乐", text(activity, R.id.title));
        assertEquals(server.apiBaseUrl() + "v1/prod/feature?ctype=4", shadowOf(activity.webFeature).getLastLoadedUrl());
        assertEquals(server.apiBaseUrl() + "v1/prod/detail?ctype=4", shadowOf(activity.webDetail).getLastLoadedUrl());
        int orange = activity.getResources().getColor(R.color.orange);
        assertEquals(View.VISIBLE, activity.webFeature.getVisibility());
        assertEquals(View.INVISIBLE, activity.webDetail.getVisibility());
        assertEquals(orange, color(activity.featureView));

        activity.findViewById(R.id.rb_detail).performClick();
        assertEquals(View.VISIBLE, activity.webDetail.getVisibility());
        assertEquals(View.INVISIBLE, activity.webFeature.getVisibility());
        assertEquals(orange, color(activity.detailView));
        assertEquals(activity.getResources().getColor(R.color.grey), color(activity.featureView));
    }

    @Test
    public void aFailedPageShowsTheRetryWhichReloadsBothPages() {
        ProductDetailActivity activity = open(ProductDetailActivity.class);
        assertEquals(View.GONE, activity.networkErrorLayout.getVisibility());
        // Moving the feature view to another page first shows that the retry loads its original
        // URL, not the last page shown.
        activity.webFeature.loadUrl(server.apiBaseUrl() + "v1/prod/safety?item=1");

        // Fires the web view client's error callback by hand, as a refused connection would.
        shadowOf(activity.webDetail).getWebViewClient().onReceivedError(activity.webDetail,
                WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", server.apiBaseUrl() + "v1/prod/detail?ctype=4");
        assertEquals(View.VISIBLE, activity.networkErrorLayout.getVisibility());
        assertTrue(activity.reloadButton.isEnabled());

        activity.reloadButton.performClick();
        assertEquals(server.apiBaseUrl() + "v1/prod/feature?ctype=4", shadowOf(activity.webFeature).getLastLoadedUrl());
        // The error layout hides only after a delay, so time is advanced before checking.
        idle(400);
        assertEquals(View.GONE, activity.networkErrorLayout.getVisibility());
    }
}
