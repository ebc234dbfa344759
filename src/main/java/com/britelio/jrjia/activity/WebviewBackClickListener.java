/*
 * Title bar back button, using the same rules as the back key: an inner=1 page closes. Otherwise
 * the web history goes back one step and the title stack drops one title. With no history, the
 * screen closes.
 */
package com.britelio.jrjia.activity;

import android.view.View;

class WebviewBackClickListener implements View.OnClickListener {

    final WebviewActivity activity;

    WebviewBackClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.getUrl() != null && activity.webView.getUrl().contains("inner=1")) {
            activity.finish();
        } else if (activity.webView.canGoBack()) {
            activity.webView.goBack();
            // Keeps at least one title, so a single-entry history never empties.
            if (activity.titleHistory.size() > 1) {
                activity.titleHistory.remove(activity.titleHistory.size() - 1);
                activity.setTitle(activity.titleHistory.get(activity.titleHistory.size() - 1));
            }
        } else {
            activity.finish();
        }
    }
}
