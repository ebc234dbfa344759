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
     * One window is reused while it is shown from the same activity, and dropped on dismiss so it
     * holds no finished activity.
     */
    private static PopupWindow popupWindow;

    public static void show(Activity activity, View view) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated on every call but used only when a new window is created.
        View contentView = layoutInflater.inflate(R.layout.dialog_loading, null);

        // A window left from another activity (destroyed while it showed) is replaced.
        if (popupWindow == null || popupWindow.getContentView().getContext() != activity) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public static void dismiss() {
        // Before any show this does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
