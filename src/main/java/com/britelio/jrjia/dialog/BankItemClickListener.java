/*
 * Turns a tap on a bank row into a selection callback and closes the shared bank popup.
 */
package com.britelio.jrjia.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.britelio.jrjia.common.models.BankListInfo;

import java.util.List;

final class BankItemClickListener implements AdapterView.OnItemClickListener {

    final List<BankListInfo.BankItem> items;
    final BankSelectListener listener;

    BankItemClickListener(List<BankListInfo.BankItem> items, BankSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankListInfo.BankItem item = items.get(position);
        // The row position indexes the same list the adapter shows; needcitycode "0" maps to
        // needInputCityCode true, and any other value, null included, maps to false.
        listener.onBankSelected(item.bankname, item.bankcode, "0".equals(item.needcitycode));

        if (BankSelectPopup.popupWindow != null && BankSelectPopup.popupWindow.isShowing()) {
            BankSelectPopup.popupWindow.dismiss();
            // Clearing the static field makes the next BankSelectPopup.show build a fresh window.
            BankSelectPopup.popupWindow = null;
        }
    }
}
