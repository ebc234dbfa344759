/*
 * Inflates an add-interest record row and caches its ratio, tips, validity and used-tips text
 * views and one LinearLayout in public fields, so the caller can fill the row without repeated
 * lookups.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * 加息记录处理
 * 
 */
public class AddInterestRecordHolder extends BaseHolder {
	/**
	 * These fields are assigned in createView, which runs inside BaseHolder's constructor. An
	 * initializer here would run after super() returns and reset the field to null.
	 */
	public TextView interestRatioAdd;
	public TextView addInterestTips;
	public TextView periodValidity;
	public TextView usedTips;
	public LinearLayout constellationLayout;
	public AddInterestRecordHolder(Context context) {
		super(context);
	}
	@Override
	public View createView(Context context) {
		// Ignores the context argument and inflates with CommonUtil.getAppContext(). The null root
		// drops the layout root's own layout_ attributes.
		View view = View.inflate(CommonUtil.getAppContext(), R.layout.adapter_add_interest_record_item, null);
		interestRatioAdd = (TextView) view.findViewById(R.id.tv_interest_ratio_add);
		addInterestTips = (TextView) view.findViewById(R.id.tv_add_interest_tips);
		
		periodValidity = (TextView) view.findViewById(R.id.tv_period_validity);
		usedTips = (TextView) view.findViewById(R.id.tv_used_tips);
		constellationLayout = (LinearLayout) view.findViewById(R.id.ll_constellation_add_interest);
		return view;
	}
}
