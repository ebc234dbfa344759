/*
 * Inflates a yesterday-accrual row and keeps its time and accrual text views and the enclosing
 * RelativeLayout in public fields.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class TodayAccrualHolder extends BaseHolder {
	public TextView yesterdayTime;
	public TextView yesterdayAccrual;
	public RelativeLayout layout;
	public TodayAccrualHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		// Uses LayoutInflater.from on the passed context with a null root, which returns the
		// layout root as the holder's view. Any lookup that misses the layout leaves its field
		// null.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_testoday_accrual_item, null);
		yesterdayTime = (TextView) view.findViewById(R.id.tv_time_yestoday);
		yesterdayAccrual = (TextView) view.findViewById(R.id.tv_accrual_yestoday);
		layout = (RelativeLayout) view.findViewById(R.id.rl_yestoday);
		return view;
	}
}
