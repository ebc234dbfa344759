/*
 * Shows the area-picker wheel in a full-screen popup anchored at the bottom, kept in one static
 * field that its listeners read and clear. A window is built only when none exists for this
 * activity. Cancel, the gray area and the dismiss listener all clear the field, and confirm
 * reports the wheel's choice through CityConfirmListener before closing.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.britelio.jrjia.R;
import com.britelio.jrjia.widget.dialogSelector.AreasWheel;

public class CityPopup {

    static PopupWindow popupWindow;

    public static void show(Activity context, View parent, final BankSelectListener listener) {

        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Inflated on every call but used only when a new window is built.
        View contentView = layoutInflater.inflate(R.layout.dialog_cityselector, null);

        // While a window exists on this activity, the listener passed to later calls is ignored.
        // One left showing by another activity, e.g. one destroyed by a rotation, is replaced.
        if (popupWindow == null || popupWindow.getContentView().getContext() != context) {

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            // As ARGB, 0x000000 has alpha 0, so the background drawable is fully transparent.
            ColorDrawable cd = new ColorDrawable(0x000000);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
            popupWindow.setOnDismissListener(new CityPopupDismissListener());

            final AreasWheel wheel = (AreasWheel) contentView.findViewById(R.id.location_selector_wheel);
            Button cancelButton = (Button) contentView.findViewById(R.id.btncancel);
            // Cancel closes the popup without calling the listener.
            cancelButton.setOnClickListener(new CityPopupDismissListener());

            Button confirmButton = (Button) contentView.findViewById(R.id.btnconfirm);
            confirmButton.setOnClickListener(new CityConfirmListener(listener, wheel));

            contentView.findViewById(R.id.gray_view).setOnClickListener(new CityGrayViewClickListener());
        }
        // A call while the window is showing leaves it as it is.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
