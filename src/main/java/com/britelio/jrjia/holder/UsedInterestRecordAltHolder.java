/*
 * Inflates a used add-interest record row from the app context and keeps its ratio, use-date and
 * used over-time text views in private fields.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * 已使用的加息记录处理
 * 
 */
public class UsedInterestRecordAltHolder extends BaseHolder {

	private TextView interestRatio;
	private TextView useDate;
	private TextView overTimeUsed;

	public UsedInterestRecordAltHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		// Ignores the context argument and inflates with CommonUtil.getAppContext(). It shares
		// adapter_used_interest_record_item with UsedInterestRecordHolder.
		View view = View.inflate(CommonUtil.getAppContext(), R.layout.adapter_used_interest_record_item, null);
		interestRatio = (TextView) view.findViewById(R.id.tv_interest_ratio);
		useDate = (TextView) view.findViewById(R.id.tv_use_date);
		overTimeUsed = (TextView) view.findViewById(R.id.tv_over_time_used);
		return view;
	}
}
