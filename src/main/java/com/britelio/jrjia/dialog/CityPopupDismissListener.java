package com.britelio.jrjia.dialog;

import android.view.View;

final class CityPopupDismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Nulling after dismiss makes the next CityPopup.show rebuild the window.
        if (CityPopup.popupWindow != null && CityPopup.popupWindow.isShowing()) {
            CityPopup.popupWindow.dismiss();
            CityPopup.popupWindow = null;
        }
    }
}
