/*
 * Inflates the same over-time record layout as the add variant, but with the passed context, and
 * keeps three text views in private fields.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 加息处理
 * 
 */
public class OverTimeInterestRecordHolder extends BaseHolder {

	private TextView interestRatio;
	private TextView useDate;
	private TextView overTime;

	public OverTimeInterestRecordHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View view = View.inflate(context, R.layout.adapter_over_time_interest_record_item, null);
		// Looks up tv_interest_ratio_over_time, whereas the add variant looks up
		// tv_add_interest_ratio in this same layout.
		interestRatio = (TextView) view.findViewById(R.id.tv_interest_ratio_over_time);
		useDate = (TextView) view.findViewById(R.id.tv_use_date_over_time);
		overTime = (TextView) view.findViewById(R.id.tv_over_time_over_time);
		return view;
	}
}
