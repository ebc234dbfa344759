/*
 * Inflates a financing row and caches the row's seven child views in public fields, so filling
 * code gets them from the holder without calling findViewById again.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class FinancingMoneyHolder extends BaseHolder {

	/**
	 * These fields are filled inside createView while BaseHolder's constructor runs, before this
	 * class's constructor body. Adding an initializer would overwrite them with null after super()
	 * returns.
	 */
	public TextView investDate;
	public RelativeLayout financingLayout;
	public TextView financingMoney;
	public TextView financingType;
	public TextView deadTime;
	public TextView incomeRatio;
	public TextView financingOverTime;
	public FinancingMoneyHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_financing_money_item, null);
		investDate = (TextView) view.findViewById(R.id.tv_invest_date);
		financingLayout = (RelativeLayout) view.findViewById(R.id.rl_financing_layout);
		financingMoney = (TextView) view.findViewById(R.id.tv_financing_money);
		financingType = (TextView) view.findViewById(R.id.tv_financing_type);
		deadTime = (TextView) view.findViewById(R.id.tv_dead_time);
		incomeRatio = (TextView) view.findViewById(R.id.tv_income_ratio);
		financingOverTime = (TextView) view.findViewById(R.id.tv_financing_over_time);
		return view;
	}
}
