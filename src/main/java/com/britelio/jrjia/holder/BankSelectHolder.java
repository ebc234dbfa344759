/*
 * Inflates a bank-select row and exposes its bank and tips text views, so a caller can refill them
 * each time the tagged view is reused.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class BankSelectHolder extends BaseHolder {
	public TextView bank, tips;
	public BankSelectHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_bank_select_item, null);
		bank = (TextView) view.findViewById(R.id.tv_bank);
		tips = (TextView) view.findViewById(R.id.tv_tips);
		return view;
	}
}
