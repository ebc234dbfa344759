/*
 * Closes the shared CityPopup window when the gray area is tapped, and clears the field so the
 * next show rebuilds it.
 */
package com.britelio.jrjia.dialog;

import android.view.View;

final class CityGrayViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (CityPopup.popupWindow != null && CityPopup.popupWindow.isShowing()) {
            CityPopup.popupWindow.dismiss();
            CityPopup.popupWindow = null;
        }
    }
}
