package com.britelio.jrjia.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class CityPopupDismissListener implements View.OnClickListener, PopupWindow.OnDismissListener {

    @Override
    public void onClick(View v) {
        // Nulling after dismiss makes the next CityPopup.show rebuild the window.
        if (CityPopup.popupWindow != null && CityPopup.popupWindow.isShowing()) {
            CityPopup.popupWindow.dismiss();
            CityPopup.popupWindow = null;
        }
    }

    @Override
    public void onDismiss() {
        // Back closes the window without a click; nulling here makes the next show rebuild it too.
        CityPopup.popupWindow = null;
    }
}
