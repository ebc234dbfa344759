/*
 * Inflates a share-income summary row and exposes its date, accrual and friend-count text views
 * for the caller to fill per entry.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class ShareIncomeMainHolder extends BaseHolder {

	/**
	 * Assigned in createView during the super constructor call, so they are set before the
	 * constructor returns.
	 */
	public TextView date;
	public TextView accrual;
	public TextView friendNum;
	
	public ShareIncomeMainHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View view = View.inflate(context, R.layout.adapter_shareincome_main, null);
		date = (TextView) view.findViewById(R.id.tv_date);
		accrual = (TextView) view.findViewById(R.id.tv_accrual);
		friendNum = (TextView) view.findViewById(R.id.tv_friendNum);
		return view;
	}

}
