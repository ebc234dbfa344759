/*
 * Fills ShareIncomeRankingHolder rows from a list of ranking entries with the phone, the friend
 * name and a formatted total income, then styles the row by the entry's isExpired flag. Both
 * branches set every style property, so nothing from whichever entry a holder showed before
 * carries over.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.ShareIncomeRankingHolder;
import com.britelio.jrjia.common.models.ShareIncomeRankingInfo;

import java.util.List;

/**
 * 分享收益排行榜的adapter
 */
public class ShareIncomeRankingAdapter extends HolderListAdapter<ShareIncomeRankingInfo.RankingInfo> {
    public ShareIncomeRankingAdapter(Context context, List<ShareIncomeRankingInfo.RankingInfo> list) {
        super(context, list);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new ShareIncomeRankingHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, int position) {
        ShareIncomeRankingInfo.RankingInfo item = getItem(position);
        ((ShareIncomeRankingHolder) baseHolder).phone.setText(item.mobile);
        ((ShareIncomeRankingHolder) baseHolder).name.setText(item.friendName);
        ((ShareIncomeRankingHolder) baseHolder).accrual.setText(context.getString(R.string.txt_share_income_format, item.totalIncome));
        // Only the exact string "1" counts as expired; null or any other value gets the normal
        // styling, and calling equals on the literal avoids a null dereference.
        if ("1".equals(item.isExpired)) { //1表示已过期
            ((ShareIncomeRankingHolder) baseHolder).phone.setTextColor(context.getResources().getColor(R.color.c999999));
            ((ShareIncomeRankingHolder) baseHolder).name.setTextColor(context.getResources().getColor(R.color.c999999));
            ((ShareIncomeRankingHolder) baseHolder).accrual.setTextColor(context.getResources().getColor(R.color.c999999));
            ((ShareIncomeRankingHolder) baseHolder).expiredIcon.setVisibility(View.VISIBLE);
            ((ShareIncomeRankingHolder) baseHolder).arrowIcon.setImageResource(R.drawable.arrow_grey);
        } else {
            ((ShareIncomeRankingHolder) baseHolder).phone.setTextColor(context.getResources().getColor(R.color.c4c4c4c));
            ((ShareIncomeRankingHolder) baseHolder).name.setTextColor(context.getResources().getColor(R.color.c4c4c4c));
            ((ShareIncomeRankingHolder) baseHolder).accrual.setTextColor(context.getResources().getColor(R.color.c4c4c4c));
            ((ShareIncomeRankingHolder) baseHolder).expiredIcon.setVisibility(View.INVISIBLE);
            ((ShareIncomeRankingHolder) baseHolder).arrowIcon.setImageResource(R.drawable.arrow_black);
        }

    }
}
