/*
 * Hands HolderListAdapter a new UsedInterestRecordAltHolder for each position over a list of
 * InterestRecordInfo. bindViewHolder is empty, so no item field is written into a row here.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.UsedInterestRecordAltHolder;
import com.britelio.jrjia.common.javabeans.InterestRecordInfo;

import java.util.List;

public class InterestRecordAdapter3 extends HolderListAdapter<InterestRecordInfo>{

    public InterestRecordAdapter3(Context context, List<InterestRecordInfo> list) {
        super(context, list);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new UsedInterestRecordAltHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, int position) {

    }

}
