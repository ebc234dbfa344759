/*
 * Lists bonus investment funds; each row gives a label picked by type, the amount, issue date,
 * validity in days and rate, and an expired or active look decided by comparing the expiry time to
 * now.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.FinancingMoneyHolder;
import com.britelio.jrjia.common.models.FinancingMoneyInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FinancingAdapter extends HolderListAdapter<FinancingMoneyInfo.excapitals> {
	
	public FinancingAdapter(Context context,
			List<FinancingMoneyInfo.excapitals> items) {
		super(context, items);
	}

	@Override
	public BaseHolder createViewHolder(Context context, int position) {
		return new FinancingMoneyHolder(context);
	}

	@Override
	public void bindViewHolder(BaseHolder holder, int position) {
		FinancingMoneyInfo.excapitals  income = getItem(position);
		
		// issueTime is in seconds; the date is formatted as year-month-day in the default time
		// zone.
		Date date = new Date(income.issueTime * 1000L);

		String issueDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		
		// Types 1 to 4 and 6 to 8 each have their own label; 5 and every unlisted type fall to the
		// default label.
		switch (income.type) {
		case 1:
			((FinancingMoneyHolder)holder).financingType.setText("注册理财金：");
			break;
		case 2:
			((FinancingMoneyHolder)holder).financingType.setText("首投理财金：");
			break;
		case 3:
			((FinancingMoneyHolder)holder).financingType.setText("分享理财金：");
			break;
		case 4:
			((FinancingMoneyHolder)holder).financingType.setText("疯狂数钱理财金：");
			break;
		case 6:
			((FinancingMoneyHolder)holder).financingType.setText("兑换理财金：");
			break;
		case 7:
			((FinancingMoneyHolder)holder).financingType.setText("复投理财金：");
			break;
		case 8:
			((FinancingMoneyHolder)holder).financingType.setText("连摇理财金：");
			break;
		default:
			((FinancingMoneyHolder)holder).financingType.setText("活动理财金：");
			break;
		}
		
		((FinancingMoneyHolder)holder).financingMoney.setText(CommonUtil.formatDecimal(getItem(position).amount));
		((FinancingMoneyHolder)holder).investDate.setText(issueDate);
		((FinancingMoneyHolder)holder).deadTime.setText(getItem(position).validDay + "天");
		((FinancingMoneyHolder)holder).incomeRatio.setText(CommonUtil.formatDecimal(getItem(position).currentRate) + "%");
		
		// expire is in seconds. A card counts as expired only once now is strictly past it, so at
		// the exact expiry millisecond it still shows as active; expired rows get ccbcbcc and the
		// overtime marker, active ones cff6565 with the marker removed from layout.
		if (System.currentTimeMillis() > income.expire * 1000L) {
			((FinancingMoneyHolder)holder).financingLayout.setBackgroundResource(R.color.ccbcbcc);
			((FinancingMoneyHolder)holder).financingOverTime.setVisibility(View.VISIBLE);
		} else {
			((FinancingMoneyHolder)holder).financingLayout.setBackgroundResource(R.color.cff6565);
			((FinancingMoneyHolder)holder).financingOverTime.setVisibility(View.GONE);
		}
		
	}

}
