/*
 * Wheel adapter that labels each bank by its name field rather than by toString.
 */
package com.britelio.jrjia.widget.dialogSelector.adapters;

import android.content.Context;

import com.britelio.jrjia.common.city.BankInfo;

import java.util.List;

public class BankArrayWheelAdapter extends ArrayWheelAdapter<BankInfo> {

    public BankArrayWheelAdapter(Context context, List<BankInfo> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the list gives null, the same as in ArrayWheelAdapter.
        if (index >= 0 && index < items.size()) {
            BankInfo item = items.get(index);
            return item.name;
        }
        return null;
    }
}
