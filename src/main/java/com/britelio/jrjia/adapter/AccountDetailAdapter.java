/*
 * Renders account transaction records as rows, each with a time, a type label and a signed amount,
 * plus an arrow and a tap action for withdrawal rows only. transferType picks the label, sign and
 * colour. The stored amount's sign is dropped and replaced by one fixed per type. The context kept
 * in viewContext is read here for colours and later by WithdrawClickListener when a row is tapped.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.MyAccountHolder;
import com.britelio.jrjia.common.models.AccountDetailInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.List;

public class AccountDetailAdapter extends HolderListAdapter<AccountDetailInfo.Record> {

	/**
	 * Context used for colour lookups and read by WithdrawClickListener; createViewHolder
	 * overwrites it with the context it is handed, so the latest one wins.
	 */
	Context viewContext;
	public AccountDetailAdapter(Context context, List<AccountDetailInfo.Record> items) {
		super(context, items);
		viewContext = context;
	}

	@Override
	public BaseHolder createViewHolder(Context context, int position) {
		viewContext = context;
		return new MyAccountHolder(context);
	}

	@Override
	public void bindViewHolder(BaseHolder holder, int position) {
		AccountDetailInfo.Record data = getItem(position);
		MyAccountHolder myAccountHolder = (MyAccountHolder)holder;
		
		myAccountHolder.transferTime.setText(CommonUtil.formatDateMinute(data.transferTime));
		
		// The shown sign comes from the type, not the data: a stored -50 and a stored 50 both
		// become 50 here, then get "+" or "-" below.
		float amount = Math.abs(data.transferAmount);
		
		// Types 1, 16, 17 and 18 are credits (plus sign, cff6565); 13 and 15 are debits in
		// c9cdc5b, and 11's colour depends on its status. Any other type matches no case, so a
		// recycled row keeps the label, amount and click it had from its previous binding.
		switch (data.transferType) {
			case 1:{
				myAccountHolder.transferType.setText("充值");
				myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.cff6565));
				myAccountHolder.transferAmount.setText("+"+CommonUtil.formatDecimal(amount)+"元");
				// Clearing the listener and hiding the arrow are needed because a recycled row may
				// last have shown a withdrawal with a live click.
				myAccountHolder.item.setOnClickListener(null);
				myAccountHolder.arrow.setVisibility(View.INVISIBLE);
			} break;
			case 11: {
				myAccountHolder.arrow.setVisibility(View.VISIBLE);
				myAccountHolder.item.setOnClickListener(new WithdrawClickListener(this, data));
				// Status 1 and 2 share one label and 3 has another, both in c9cdc5b; 4 and 5 set
				// the grey c999999 label, then fall through to the break. Status -1 or any other
				// value sets neither label nor colour, so those keep the row's last binding, while
				// the amount below is still written.
				switch (data.status) {
				case 1:
				case 2:
					myAccountHolder.transferType.setText("提现申请成功");
					myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.c9cdc5b));
					break;
				case 3:
					myAccountHolder.transferType.setText("提现成功");
					myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.c9cdc5b));
					break;
				case 4:
				case 5:
					myAccountHolder.transferType.setText("提现失败");
					myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.c999999));
				case -1:
				default:
					break;
				}
				// Placed after the status switch so every withdrawal shows its minus-signed amount
				// whatever its status.
				myAccountHolder.transferAmount.setText("-"+CommonUtil.formatDecimal(amount)+"元");
			}break;
			case 13: {
				myAccountHolder.arrow.setVisibility(View.INVISIBLE);
				myAccountHolder.item.setOnClickListener(null);
				myAccountHolder.transferType.setText("提现手续费");
				myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.c9cdc5b));
				myAccountHolder.transferAmount.setText("-"+CommonUtil.formatDecimal(amount)+"元");
			}break;
			case 15: {
				myAccountHolder.arrow.setVisibility(View.INVISIBLE);
				myAccountHolder.item.setOnClickListener(null);
				myAccountHolder.transferType.setText("活期购买");
				myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.c9cdc5b));
				myAccountHolder.transferAmount.setText("-"+CommonUtil.formatDecimal(amount)+"元");
			} break;
			case 16:{
				myAccountHolder.arrow.setVisibility(View.INVISIBLE);
				myAccountHolder.item.setOnClickListener(null);
				myAccountHolder.transferType.setText("活期赎回");
				myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.cff6565));
				myAccountHolder.transferAmount.setText("+"+CommonUtil.formatDecimal(amount)+"元");
			}break;
			case 17: {
				myAccountHolder.arrow.setVisibility(View.INVISIBLE);
				myAccountHolder.item.setOnClickListener(null);
				myAccountHolder.transferType.setText("理财金收益");
				myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.cff6565));
				myAccountHolder.transferAmount.setText("+"+CommonUtil.formatDecimal(amount)+"元");
			}break;
			case 18: {
				myAccountHolder.arrow.setVisibility(View.INVISIBLE);
				myAccountHolder.item.setOnClickListener(null);
				myAccountHolder.transferType.setText("推广收益");
				myAccountHolder.transferAmount.setTextColor(viewContext.getResources().getColor(R.color.cff6565));
				myAccountHolder.transferAmount.setText("+"+CommonUtil.formatDecimal(amount)+"元");
			}break;
		}
	}

}
