/*
 * Creates an AddInterestRecordHolder row for each InterestRecordInfo item; bindViewHolder writes
 * no data, so each row shows whatever its holder held when created or last bound.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.holder.AddInterestRecordHolder;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.common.javabeans.InterestRecordInfo;

import java.util.List;

public class InterestRecordAdapter extends HolderListAdapter<InterestRecordInfo> {
    public InterestRecordAdapter(Context context, List<InterestRecordInfo> items) {
        super(context, items);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new AddInterestRecordHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {

    }
}
