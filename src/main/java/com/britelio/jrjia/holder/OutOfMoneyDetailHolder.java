/*
 * Inflates an out-of-money detail row and keeps its eight child views in public fields: seven text
 * views and one image.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class OutOfMoneyDetailHolder extends BaseHolder {

	/**
	 * All fields are set while BaseHolder's constructor runs createView. Keeping them free of
	 * initializers stops them from being reset to null once super() returns.
	 */
	public TextView detailTitle;
	public TextView detailMoney;
	public TextView licaijinText;
	public TextView incomeText;
	public ImageView licaijinIcon;
	public TextView accrual;
	public TextView time;
	public TextView incomeTitle;
	
	public OutOfMoneyDetailHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		// Every id here ends in _outof to match this layout. findViewById returns null for an id
		// the layout lacks, leaving that field null.
		View view = View.inflate(context, R.layout.adapter_outofmoneydetail, null);
		detailTitle = (TextView) view.findViewById(R.id.tv_detail_title_outof);
		detailMoney = (TextView) view.findViewById(R.id.tv_detail_money_outof);
		licaijinText = (TextView) view.findViewById(R.id.tv_txt_licaijin_outof);
		incomeText = (TextView) view.findViewById(R.id.tv_txt_income_outof);
		licaijinIcon = (ImageView) view.findViewById(R.id.iv_licaijin_outof);
		accrual = (TextView) view.findViewById(R.id.tv_accrual_outof);
		time = (TextView) view.findViewById(R.id.tv_time_outof);
		incomeTitle = (TextView) view.findViewById(R.id.tv_income_outof_title_outof);
		return view;
	}

}
