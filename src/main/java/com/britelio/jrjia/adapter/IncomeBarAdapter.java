/*
 * Draws one horizontal income bar per day: each row's width is its income relative to the largest
 * income in the list, with the amount and date shown beside it. The first row and zero-income rows
 * get their own colours.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.ContributionIncomeHolder;
import com.britelio.jrjia.common.models.IncomeListByUserInfo;
import com.britelio.jrjia.common.models.IncomeListByUserInfo.Incomelist;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;

public class IncomeBarAdapter extends HolderListAdapter<IncomeListByUserInfo.Incomelist> {

	private ArrayList<IncomeListByUserInfo.Incomelist> incomes = new ArrayList<IncomeListByUserInfo.Incomelist>();
	private ArrayList<Float> incomeValues = new ArrayList<Float>();
	private Context appContext;
	public IncomeBarAdapter(Context context, ArrayList<IncomeListByUserInfo.Incomelist> items) {
		super(context, items);
		this.appContext = context;
		this.incomes = items;
	}

	@Override
	public BaseHolder createViewHolder(Context context, int position) {
		return new ContributionIncomeHolder(context);
	}

	@Override
	public void bindViewHolder(BaseHolder holder, int position) {
		TextView yesterdayIncome = ((ContributionIncomeHolder) holder).yesterdayIncome;
		RelativeLayout contributionLayout = ((ContributionIncomeHolder) holder).contributionLayout;
		TextView contributionTime = ((ContributionIncomeHolder) holder).contributionTime;
		
		// The maximum is taken from the rows getItem reads, as setItems or replaceItems left them.
		incomeValues.clear();
		// Every bind walks and sorts all rows to find the maximum, so binding cost grows with list
		// length.
		for (int i = 0; i < getCount(); i++) {
			incomeValues.add(getItem(i).income);
		}
		
		Collections.sort(incomeValues);
		Float maxIncome = incomeValues.get(incomeValues.size() - 1);
		
		// the largest income fills 70% of the screen width
		int barMaxWidth = (int) (CommonUtil.getScreenSize(appContext)[0] * 0.7);
		// Example: a screen width of 1000 gives barMaxWidth 700; with a maximum of 200, an income
		// of 50 yields 50/200 × 700 = 175 px, and the largest row gets the full 700.
		float width = (getItem(position).income/maxIncome) * barMaxWidth;
		
		ViewGroup.LayoutParams lp = contributionLayout.getLayoutParams();
		lp.width = (int) width;
		contributionLayout.setLayoutParams(lp);
		
		// Colour is chosen after the width: a zero income gets white, position 0 orange, the rest
		// grey, so a zero first row is white, not orange.
		if (getItem(position).income == 0) {
			contributionLayout.setBackgroundResource(R.color.white);
		} else if (position == 0) {
			contributionLayout.setBackgroundResource(R.color.orange);
		} else {
			contributionLayout.setBackgroundResource(R.color.grey);
		}
		
		
		
		// Only the first ten characters of the minute-formatted time are shown.
		String time = CommonUtil.formatDateMinute(getItem(position).incomeDate).substring(0, 10);
		
		yesterdayIncome.setText(CommonUtil.formatDecimal(getItem(position).income));
		contributionTime.setText(time);
	}

}
