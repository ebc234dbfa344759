/*
 * Wheel adapter that labels each city by its city field rather than by toString.
 */
package com.britelio.jrjia.widget.dialogSelector.adapters;

import android.content.Context;

import com.britelio.jrjia.common.city.CityInfo;

import java.util.List;

public class CityArrayWheelAdapter extends ArrayWheelAdapter<CityInfo> {

    public CityArrayWheelAdapter(Context context, List<CityInfo> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the list gives null, the same as in ArrayWheelAdapter.
        if (index >= 0 && index < items.size()) {
            CityInfo item = items.get(index);
            return item.city;
        }
        return null;
    }
}
