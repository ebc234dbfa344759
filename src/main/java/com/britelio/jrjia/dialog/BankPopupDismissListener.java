package com.britelio.jrjia.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class BankPopupDismissListener implements View.OnClickListener, PopupWindow.OnDismissListener {

    @Override
    public void onClick(View v) {
        // Nulling after dismiss makes the next BankSelectPopup.show rebuild the window.
        if (BankSelectPopup.popupWindow != null && BankSelectPopup.popupWindow.isShowing()) {
            BankSelectPopup.popupWindow.dismiss();
            BankSelectPopup.popupWindow = null;
        }
    }

    @Override
    public void onDismiss() {
        // Back closes the window without a click; nulling here makes the next show rebuild it too.
        BankSelectPopup.popupWindow = null;
    }
}
