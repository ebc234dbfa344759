/*
 * Shows interest-boost cards, each with its rate and issue date, in one of three states chosen
 * from the used flag and the current time: used, expired or still valid. Used and expired cards
 * get a grey background and a visible tip label; valid cards get cff6565 and hide the label.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.AddInterestRecordHolder;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.common.models.InccardInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponCardAdapter extends HolderListAdapter<InccardInfo.inccards> {

	
	public CouponCardAdapter(Context context, List<InccardInfo.inccards> items) {
		super(context, items);
	}

	@Override
	public BaseHolder createViewHolder(Context context, int position) {
		return new AddInterestRecordHolder(context);
	}

	@Override
	public void bindViewHolder(BaseHolder holder, int position) {
		InccardInfo.inccards card = getItem(position);
		
		// hasUsed is read as 1 for used and 0 for unused; any other value matches no branch and
		// leaves a recycled row as it was last bound.
		int hasUsed = card.hasUsed;
		// start of the day after issue, that day taken in China time (UTC+8)
		long validTime = card.issueTime * 1000L + 24 * 60 * 60 * 1000L
				- ((card.issueTime * 1000L + 8 * 60 * 60 * 1000L) % (24 * 60 * 60 * 1000L));

		// issueTime is in seconds, hence the factor of 1000. The shown date uses
		// SimpleDateFormat's default time zone, which can differ from the fixed UTC+8 used for
		// validTime, so near midnight the two may name different days.
		Date date = new Date(card.issueTime * 1000L);

		String sdf = new SimpleDateFormat("yyyy-MM-dd").format(date);

		long systemTime = System.currentTimeMillis();
		// Example: issueTime 3,600 s gives 3,600,000 + 86,400,000 − 32,400,000 = 57,600,000 ms,
		// which is 16:00 UTC that day, midnight in China. A used card shows as used whatever the
		// time; an unused one from validTime on shows as expired.
		if (hasUsed == 1) {
			((AddInterestRecordHolder) holder).interestRatioAdd.setText(card.incRate + "%");//加息卡利率
			((AddInterestRecordHolder) holder).constellationLayout
					.setBackgroundResource(R.color.cd3d3d3);
			((AddInterestRecordHolder) holder).usedTips.setVisibility(View.VISIBLE);
			((AddInterestRecordHolder) holder).usedTips.setText("已使用");// 加息标识
			((AddInterestRecordHolder) holder).periodValidity.setText(sdf);
		} else if (hasUsed == 0 && systemTime >= validTime) {
			((AddInterestRecordHolder) holder).interestRatioAdd.setText(card.incRate + "%");//加息卡利率
			((AddInterestRecordHolder) holder).constellationLayout
					.setBackgroundResource(R.color.cd3d3d3);
			((AddInterestRecordHolder) holder).usedTips.setVisibility(View.VISIBLE);
			((AddInterestRecordHolder) holder).usedTips.setText("已过期");// 加息标识
			((AddInterestRecordHolder) holder).periodValidity.setText(sdf);
		} else if (hasUsed == 0 && systemTime < validTime) {
			((AddInterestRecordHolder) holder).constellationLayout
					.setBackgroundResource(R.color.cff6565);
			((AddInterestRecordHolder) holder).interestRatioAdd.setText(card.incRate + "%");//加息卡利率
			((AddInterestRecordHolder) holder).usedTips
					.setVisibility(View.INVISIBLE);
			((AddInterestRecordHolder) holder).periodValidity
					.setText(sdf);
		}
	}

}
