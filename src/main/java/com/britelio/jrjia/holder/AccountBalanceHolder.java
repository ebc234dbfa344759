/*
 * Builds one balance row by inflating adapter_account_balance_item with no parent. It keeps no
 * child references, so callers work on getView() directly.
 */
package com.britelio.jrjia.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.britelio.jrjia.R;

public class AccountBalanceHolder extends BaseHolder {
	
	public AccountBalanceHolder(Context context) {
		super(context);
	}
	
	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_account_balance_item, null);
		return view;
	}
}
