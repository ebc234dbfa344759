package com.britelio.jrjia.dialog;

import android.view.View;

final class BankPopupDismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Nulling after dismiss makes the next BankSelectPopup.show rebuild the window.
        if (BankSelectPopup.popupWindow != null && BankSelectPopup.popupWindow.isShowing()) {
            BankSelectPopup.popupWindow.dismiss();
            BankSelectPopup.popupWindow = null;
        }
    }
}
