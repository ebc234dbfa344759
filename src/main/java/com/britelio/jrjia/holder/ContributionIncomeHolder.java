/*
 * Inflates a contribution income row and keeps its yesterday-income and time text views and the
 * enclosing RelativeLayout in public fields.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class ContributionIncomeHolder extends BaseHolder {
	public TextView yesterdayIncome;
	public TextView contributionTime;
	public RelativeLayout contributionLayout;
	public ContributionIncomeHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		// With a null root, View.inflate returns the inflated layout root itself, and BaseHolder
		// then tags that root with this holder.
		View view = View.inflate(context, R.layout.adapter_contribution_income_item, null);
		yesterdayIncome = (TextView) view.findViewById(R.id.tv_contribution_yestoday_income);
		contributionTime = (TextView) view.findViewById(R.id.tv_time_contribution);
		contributionLayout = (RelativeLayout) view.findViewById(R.id.rl_contribution);
		return view;
	}
}
