/*
 * Confirms the area chosen on the wheel for a CityPopup, then closes that popup.
 */
package com.britelio.jrjia.dialog;

import android.view.View;

import com.britelio.jrjia.widget.dialogSelector.AreasWheel;

final class CityConfirmListener implements View.OnClickListener {

    final BankSelectListener listener;
    final AreasWheel wheel;

    CityConfirmListener(BankSelectListener listener, AreasWheel wheel) {
        this.listener = listener;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // The area and its city code are read at click time, and the flag is always true for a
        // city pick.
        listener.onBankSelected(wheel.getArea(), wheel.getCityCode(), true);
        if (CityPopup.popupWindow != null && CityPopup.popupWindow.isShowing()) {
            CityPopup.popupWindow.dismiss();
            CityPopup.popupWindow = null;
        }
    }
}
