/*
 * Lists selectable banks, each row showing the bank name and a tip built from a string resource
 * with the per-transaction and daily limits.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BankSelectHolder;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.common.models.BankListInfo;
import com.britelio.jrjia.common.models.BankListInfo.BankItem;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.List;

public class BankListAdapter extends HolderListAdapter<BankListInfo.BankItem> {
	
	/**
	 * Kept for the getString call in bindViewHolder; it is the same context the base class
	 * receives.
	 */
	private Context appContext;
	public BankListAdapter(Context context, List<BankItem> items) {
		super(context, items);
		appContext = context;
	}

	@Override
	public BaseHolder createViewHolder(Context context, int position) {
		return new BankSelectHolder(context);
	}

	@Override
	public void bindViewHolder(BaseHolder holder, int position) {
		// The holder casts assume every row came from createViewHolder here; the tip fills the
		// resource's two placeholders with the once limit first, then the day limit, each passed
		// through formatDecimal.
		BankItem info = getItem(position); 
		
		((BankSelectHolder)holder).bank.setText(info.bankname);
		
		((BankSelectHolder)holder).tips.setText(appContext.getString(R.string.bankcard_bank_select_tips, 
				CommonUtil.formatDecimal(info.oncelimitYuan), CommonUtil.formatDecimal(info.daylimitYuan)));
		
	}
	
	

}
