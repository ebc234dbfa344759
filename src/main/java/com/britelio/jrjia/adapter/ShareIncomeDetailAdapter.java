/*
 * Binds one row per friend's share income into a ShareIncomeRankingHolder. Each row shows the
 * mobile number, the friend name and the income, the last formatted through the
 * txt_share_income_format string resource.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.ShareIncomeRankingHolder;
import com.britelio.jrjia.common.models.ShareIncomeByDateInfo;

import java.util.List;

public class ShareIncomeDetailAdapter extends HolderListAdapter<ShareIncomeByDateInfo.IncomeByDateInfo> {

    public ShareIncomeDetailAdapter(Context context, List<ShareIncomeByDateInfo.IncomeByDateInfo> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new ShareIncomeRankingHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        // Income is passed as a format argument, so how it reads depends on that resource's format
        // specifier and the field's type.
        ShareIncomeByDateInfo.IncomeByDateInfo incomeByDateInfo = getItem(position);
        ((ShareIncomeRankingHolder) holder).phone.setText(incomeByDateInfo.mobile);
        ((ShareIncomeRankingHolder) holder).name.setText(incomeByDateInfo.friendName);
        ((ShareIncomeRankingHolder) holder).accrual.setText(
                context.getString(R.string.txt_share_income_format,
                        incomeByDateInfo.income)
        );

    }

}
