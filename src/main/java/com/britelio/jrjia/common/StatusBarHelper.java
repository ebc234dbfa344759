/*
 * Adds a full-width view, exactly status-bar high, to the top of the activity's DecorView. Callers
 * show or hide it and set its colour to tint the area behind the status bar.
 */
package com.britelio.jrjia.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * 透明状态栏下方的着色层：在 DecorView 顶部放一个状态栏高度的 View
 */
public class StatusBarHelper {

    private final View tintView;

    public StatusBarHelper(Activity activity) {
        tintView = new View(activity);
        // The height is read once here and never updated afterwards.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        // Starts hidden, so the tint appears only after setTintEnabled(true).
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
