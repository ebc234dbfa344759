/*
 * Supplies an OverTimeInterestRecordAddHolder for each InterestRecordInfo row but copies no entry
 * data into it.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.OverTimeInterestRecordAddHolder;
import com.britelio.jrjia.common.javabeans.InterestRecordInfo;

import java.util.List;

public class InterestRecordAdapter2 extends HolderListAdapter<InterestRecordInfo> {

    public InterestRecordAdapter2(Context context, List<InterestRecordInfo> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new OverTimeInterestRecordAddHolder(context);
    }

    /**
     * Left empty, so no field of the entry at this position reaches the holder.
     */
    @Override
    public void bindViewHolder(BaseHolder holder, int position) {

    }

}
