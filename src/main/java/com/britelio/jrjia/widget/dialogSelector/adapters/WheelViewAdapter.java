package com.britelio.jrjia.widget.dialogSelector.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The wheel view adapter interface.
 */
public interface WheelViewAdapter {

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     *
     * @param index The index of the item for which to create a view
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * @return The number of items owned by the Adapter.
     */
    int getItemsCount();

    /**
     * This is the counterpart of getItem for a slot that has no data item. It has no index.
     * convertView may be null or of another type, and should be checked before reuse as in
     * getItem.
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
