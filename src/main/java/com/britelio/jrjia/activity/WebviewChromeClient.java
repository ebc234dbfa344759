/*
 * Passes page events to WebviewActivity. Each received title becomes the screen title and is added
 * to titleHistory. Load progress drives the web view's progress bar, which is hidden at 100 and
 * shown with the current value otherwise.
 */
package com.britelio.jrjia.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.britelio.jrjia.activity.user.LoginActivity;
import com.britelio.jrjia.common.utils.UserSession;

class WebviewChromeClient extends WebChromeClient {

    final WebviewActivity activity;

    WebviewChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A page titled "tokenError" logs the user out, opens login and closes this screen. The
        // title is still set and recorded afterwards.
        if ("tokenError".equals(title)) {
            UserSession.logout(activity);
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
        activity.setTitle(title);
        activity.titleHistory.add(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.webView.getProgressbar().setVisibility(View.GONE);
        } else {
            // Shows the bar again when a new load starts after an earlier one reached 100.
            if (activity.webView.getProgressbar().getVisibility() == View.GONE) {
                activity.webView.getProgressbar().setVisibility(View.VISIBLE);
            }
            activity.webView.getProgressbar().setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
