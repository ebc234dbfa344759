/*
 * Inflates a used interest record row with the passed context and exposes only the view through
 * getView(). Callers find the ratio, use-date and over-time children themselves.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class UsedInterestRecordHolder extends BaseHolder {
	public UsedInterestRecordHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		// Uses the same layout and ids as the Alt variant, but inflates through
		// LayoutInflater.from(context).
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_used_interest_record_item, null);
		TextView interestRatio = (TextView) view.findViewById(R.id.tv_interest_ratio);
		TextView useDate = (TextView) view.findViewById(R.id.tv_use_date);
		TextView overTimeUsed = (TextView) view.findViewById(R.id.tv_over_time_used);
		return view;
	}
}
