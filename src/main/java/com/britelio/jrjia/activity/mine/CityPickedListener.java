/*
 * Applies a city choice to the bank card form through the bank selector callback. Its boolean
 * argument is ignored.
 */
package com.britelio.jrjia.activity.mine;

import com.britelio.jrjia.R;
import com.britelio.jrjia.dialog.BankSelectListener;

class CityPickedListener implements BankSelectListener {

    final MyBankCardActivity activity ;

    CityPickedListener(MyBankCardActivity activity ){
        this.activity =activity;

    }

	@Override
	public void onBankSelected(String cityName, String cityCode,
			boolean dummy) {
		// A different city invalidates the chosen sub-branch, while picking the same city again
		// keeps it.
		if (cityName != null && !cityName.equals(activity.lastCityName)) {
            activity.resetSubBank();
            activity.lastCityName = cityName;
		}
        activity.citySelected = true;
        activity.cityCode = cityCode;
        activity.cityLayout.setEnabled(true);
        activity.citySelectorText.setText(cityName);
        activity.citySelectorText.setTextColor(activity.getResources().getColor(R.color.c4c4c4c));
	}
}
