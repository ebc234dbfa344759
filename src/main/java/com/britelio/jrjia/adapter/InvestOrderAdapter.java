/*
 * Shows each investment order in a MyPropertyHolder row with its total amount, current rate, time,
 * and earnings worked out as totalAmount minus investAmount. Orders with isExCapital 1 are marked
 * as bonus capital, hide the contract view and disable the row. Other orders show the contract and
 * become clickable, carrying their ordId in the row's tag. A click reads that tag and opens
 * PropertiesActivity with the id as the "ordId" extra.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.mine.PropertiesActivity;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.MyPropertyHolder;
import com.britelio.jrjia.common.models.InvestInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.List;

public class InvestOrderAdapter extends HolderListAdapter<InvestInfo.investOrder> implements View.OnClickListener {
    /**
     * Overwritten on every bind, so it holds only the order bound last. onClick takes the id from
     * the clicked view's tag instead.
     */
    InvestInfo.investOrder investOrder;

    public InvestOrderAdapter(
            Context context, List<InvestInfo.investOrder> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new MyPropertyHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        investOrder = getItem(position);
        ((MyPropertyHolder) holder).amount
                .setText(CommonUtil.formatDecimal(investOrder.totalAmount) + "元");
        ((MyPropertyHolder) holder).accrual
                .setText(CommonUtil.formatDecimal(investOrder.currentRate) + "%");
        ((MyPropertyHolder) holder).time.setText((CommonUtil
                .formatDateMinute(investOrder.investTime)));
        ((MyPropertyHolder) holder).income
                .setText(CommonUtil.formatDecimal(investOrder.totalAmount - investOrder.investAmount));
        // A disabled row does not deliver clicks, so bonus-capital orders never open the detail
        // screen.
        if (investOrder.isExCapital == 1) {
            ((MyPropertyHolder) holder).type
                    .setText("理财金：" + CommonUtil.formatDecimal(investOrder.investAmount));
            ((MyPropertyHolder) holder).licaijinIcon.setVisibility(View.VISIBLE);
            ((MyPropertyHolder) holder).contract.setVisibility(View.GONE);
            ((MyPropertyHolder) holder).layout.setEnabled(false);
        } else {
            ((MyPropertyHolder) holder).type
                    .setText("在投：" + CommonUtil.formatDecimal(investOrder.investAmount));
            ((MyPropertyHolder) holder).licaijinIcon.setVisibility(View.GONE);
            ((MyPropertyHolder) holder).contract.setVisibility(View.VISIBLE);
            ((MyPropertyHolder) holder).layout.setEnabled(true);
            ((MyPropertyHolder) holder).layout.setOnClickListener(this);
            ((MyPropertyHolder) holder).layout.setTag(investOrder.ordId);
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter is the listener for every clickable row, so it dispatches on view id. Only
        // R.id.rl_myproperty is handled.
        switch (v.getId()) {
            case R.id.rl_myproperty:
                // The tag holds the order id, boxed by setTag during binding.
                int ordId = (Integer) v.getTag();
                Intent intent = new Intent(context, PropertiesActivity.class);
                intent.putExtra("ordId", ordId);
                context.startActivity(intent);
                break;

            default:
                break;
        }

    }


}
