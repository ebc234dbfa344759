/*
 * Shows a full-screen bank list in a popup anchored at the bottom, keeping at most one window in a
 * static field shared with its listeners. show builds the window only when none exists for this
 * activity. The item, gray-area and dismiss listeners close it and clear the field, so the next
 * show rebuilds it with new items.
 */
package com.britelio.jrjia.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.britelio.jrjia.R;
import com.britelio.jrjia.adapter.BankListAdapter;
import com.britelio.jrjia.common.models.BankListInfo;

import java.util.List;

/**
 * 选择银行弹窗
 */
public class BankSelectPopup {


    static PopupWindow popupWindow;

    public static void show(Activity activity,
                            View view, List<BankListInfo.BankItem> items,
                            BankSelectListener selectListener) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated on every call, though it is used only when a new window is built.
        View contentView = layoutInflater.inflate(R.layout.popup_window_bank_select, null);
        // While a window exists on this activity, the items and listener passed to later calls are
        // ignored. One left showing by another activity, e.g. one destroyed by a rotation, is
        // replaced.
        if (popupWindow == null || popupWindow.getContentView().getContext() != activity) {

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            // Read as ARGB, 0x000000 has alpha 0, so this background is fully transparent.
            ColorDrawable cd = new ColorDrawable(0x000000);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
            popupWindow.setOnDismissListener(new BankPopupDismissListener());

            ListView mListView = (ListView) contentView.findViewById(R.id.listview);
            // Taps on the gray area outside the list close the popup.
            contentView.findViewById(R.id.gray_view).setOnClickListener(new BankPopupDismissListener());
            mListView.setAdapter(new BankListAdapter(activity, items));
            mListView.setOnItemClickListener(new BankItemClickListener(items, selectListener));
        }
        // A repeated call while the window is up does not show it a second time.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
