/*
 * Base class for the tab fragments. onCreateView inflates the layout from getLayoutId, sets tag to
 * a default, then calls initViews and then initData. So subclasses can override tag in initViews,
 * and initData can use views that initViews bound. activity is stored in onAttach before any of
 * this runs.
 */
package com.britelio.jrjia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britelio.jrjia.R;

public abstract class BaseFragment extends Fragment {

    protected String tag;

    protected Activity activity;
    private View rootView;
    private TextView titleView;

    LayoutInflater inflater;

    protected abstract int getLayoutId();
    protected abstract void initViews(View view);
    protected abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;

        rootView = inflater.inflate(getLayoutId(), container, false);

        // The default is set before initViews, so a value a subclass assigns there wins.
        tag = "BaseFragment";

        initViews(rootView);
        initData();

        return rootView;
    }

    /**
     * Works only after onCreateView has set rootView. It does nothing if the layout has no
     * R.id.title.
     */
    protected void setTitle (String title) {
        titleView = (TextView) rootView.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
