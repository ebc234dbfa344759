/*
 * Binds investment-log entries into AllRecordsHolder rows with the same date, label and
 * signed-amount rules as CapitalLogAdapter, but never changes the arrow's visibility. Purchases
 * (optType 1) show "+" in the cff6565 colour, and redemptions (optType 2) show "-" in the c9cdc5b
 * colour. The amount is joined to its sign and "元" as it stands.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.AllRecordsHolder;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.ArrayList;

public class CapitalLogListAdapter extends HolderListAdapter<UsrgetInvestLogInfo.LogInfo> {

    public CapitalLogListAdapter(Context context, ArrayList<UsrgetInvestLogInfo.LogInfo> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new AllRecordsHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        // The entry is looked up through the base adapter's getItem, and issueTime is shown to the
        // minute.
        UsrgetInvestLogInfo.LogInfo entry = getItem(position);
        ((AllRecordsHolder) holder).date.setText(CommonUtil.formatDateMinute(entry.issueTime));
        // Any other optType leaves the holder's label, amount and colour from whatever entry it
        // last showed.
        if (entry.optType == 1) {
            //购买
            if (entry.isExcapital == 0) {
                ((AllRecordsHolder) holder).type.setText("购买金额");
            } else if (entry.isExcapital == 1) {
                // With isExcapital 1, excapitalType 1 to 4 map to fixed labels and any other value
                // maps to "其它理财金". An isExcapital outside 0 and 1 sets no label at all.
                switch (entry.excapitalType) {
                    case 1://注册 : 1
                        ((AllRecordsHolder) holder).type.setText("注册理财金");
                        break;
                    case 2://首投 : 2
                        ((AllRecordsHolder) holder).type.setText("首投理财金");
                        break;
                    case 3://分享 : 3
                        ((AllRecordsHolder) holder).type.setText("分享理财金");
                        break;
                    case 4://疯狂数钱 : 4
                        ((AllRecordsHolder) holder).type.setText("疯狂数钱理财金");
                        break;
                    default://其它
                        ((AllRecordsHolder) holder).type.setText("其它理财金");
                        break;
                }
            }
            ((AllRecordsHolder) holder).money.setText("+" + entry.amountCapital + "元");
            ((AllRecordsHolder) holder).money.setTextColor(context.getResources().getColor(R.color.cff6565));
        } else if (entry.optType == 2) {
            //赎回
            if (entry.isExcapital == 0) {
                ((AllRecordsHolder) holder).type.setText("赎回金额");
            } else if (entry.isExcapital == 1) {
                // The redemption branch repeats the purchase label mapping, and only the sign and
                // colour of the amount change.
                switch (entry.excapitalType) {
                    case 1://注册 : 1
                        ((AllRecordsHolder) holder).type.setText("注册理财金");
                        break;
                    case 2://首投 : 2
                        ((AllRecordsHolder) holder).type.setText("首投理财金");
                        break;
                    case 3://分享 : 3
                        ((AllRecordsHolder) holder).type.setText("分享理财金");
                        break;
                    case 4://疯狂数钱 : 4
                        ((AllRecordsHolder) holder).type.setText("疯狂数钱理财金");
                        break;
                    default://其它
                        ((AllRecordsHolder) holder).type.setText("其它理财金");
                        break;
                }
            }
            ((AllRecordsHolder) holder).money.setText("-" + entry.amountCapital + "元");
            ((AllRecordsHolder) holder).money.setTextColor(context.getResources().getColor(R.color.c9cdc5b));
        }

    }
}
