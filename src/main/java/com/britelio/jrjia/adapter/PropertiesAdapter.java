/*
 * Fills a PropertiesHolder row for each property, choosing labels and the shown name by asset
 * type. astType 1 shows the purpose row, the second set of label strings and the loanee's name.
 * Any other value hides the purpose row, uses the first label strings and shows the lender's name.
 * Amount and prvName are shown for every property, with the amount run through
 * CommonUtil.formatDecimal and followed by "元".
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.view.View;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.PropertiesHolder;
import com.britelio.jrjia.common.models.PropertiesInfo;
import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.List;

public class PropertiesAdapter extends HolderListAdapter<PropertiesInfo.Property> {


    public PropertiesAdapter(Context context, List<PropertiesInfo.Property> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new PropertiesHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        PropertiesInfo.Property property = getItem(position);
        // Both branches set the purpose row's visibility, both labels and the name, so a reused
        // holder never keeps the other type's layout. amountToDo is only written when its row is
        // visible.
        if (property.astType == 1) {
            ((PropertiesHolder) holder).amountToDoLayout.setVisibility(View.VISIBLE);
            ((PropertiesHolder) holder).amountToDo.setText(property.purpose);
            ((PropertiesHolder) holder).lenderNameLabel
                    .setText(context.getString(R.string.txt_properties_lenderNamelabel2));
            ((PropertiesHolder) holder).prvNameLabel
                    .setText(context.getString(R.string.txt_properties_prvNamelabel2));
            ((PropertiesHolder) holder).lenderName.setText(property.loaneeName);
        } else {
            ((PropertiesHolder) holder).amountToDoLayout.setVisibility(View.GONE);
            ((PropertiesHolder) holder).lenderNameLabel
                    .setText(context.getString(R.string.txt_properties_lenderNamelabel1));
            ((PropertiesHolder) holder).prvNameLabel
                    .setText(context.getString(R.string.txt_properties_prvNamelabel1));
            ((PropertiesHolder) holder).lenderName.setText(property.lenderName);
        }
        ((PropertiesHolder) holder).amount.setText(CommonUtil.formatDecimal(property.amount) + "元");
        ((PropertiesHolder) holder).prvName.setText(property.prvName);

    }


}
