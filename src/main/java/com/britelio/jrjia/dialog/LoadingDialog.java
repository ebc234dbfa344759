package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.britelio.jrjia.R;

/**
 * Loading框
 */
public class LoadingDialog {

    /**
     * One window is reused across calls. Its content view is the one inflated on the first call.
     */
    private static PopupWindow popupWindow;

    public static void show(Activity activity, View view) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated on every call but used only when the window is first created.
        View contentView = layoutInflater.inflate(R.layout.dialog_loading, null);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public static void dismiss() {
        // Before any show this does nothing. The window is kept for reuse, not nulled.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
