/*
 * Inflates an expired add-interest record row from the app context and keeps its ratio, use-date
 * and over-time text views in private fields.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * 过期加息记录处理
 * 
 */
public class OverTimeInterestRecordAddHolder extends BaseHolder {

	private TextView addInterestRatio;
	private TextView useDate;
	private TextView overTime;

	public OverTimeInterestRecordAddHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		// The context argument is not used. The row is inflated with CommonUtil.getAppContext(),
		// so the caller's context has no effect on the inflated row.
		View view = View.inflate(CommonUtil.getAppContext(), R.layout.adapter_over_time_interest_record_item, null);
		addInterestRatio = (TextView) view.findViewById(R.id.tv_add_interest_ratio);
		useDate = (TextView) view.findViewById(R.id.tv_use_date_over_time);
		overTime = (TextView) view.findViewById(R.id.tv_over_time_over_time);
		return view;
	}
}
