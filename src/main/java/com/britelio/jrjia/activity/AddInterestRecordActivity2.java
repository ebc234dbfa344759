/*
 * Shows interest records in a frame container and lets the user switch between all, used and
 * overdue lists from a popup opened by tapping the title. BaseActivity.onCreate calls initViews
 * first, which adds the all-records view, turns off list paging and places an up arrow on the
 * title. Later, initData puts one new record into usedRecords, and both the used and overdue
 * adapters read that list. A title tap goes through FilterToggleClickListener to showFilterPopup,
 * and the popup items report back to onClick. Each choice adds its view to contentContainer and
 * ends in collapseFilter, which closes the popup and restores the up arrow.
 */
package com.britelio.jrjia.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.adapter.InterestRecordAdapter;
import com.britelio.jrjia.adapter.InterestRecordAdapter2;
import com.britelio.jrjia.adapter.InterestRecordAdapter3;
import com.britelio.jrjia.common.javabeans.InterestRecordInfo;
import com.britelio.jrjia.widget.DropDownAndLoadMoreView;

import java.util.ArrayList;

public class AddInterestRecordActivity2 extends BaseActivity implements View.OnClickListener {

    private FrameLayout contentContainer;
    private LinearLayout allRecordItem;
    private LinearLayout overdueRecordItem;
    private LinearLayout usedRecordItem;
    private PopupWindow filterPopup;
    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;
    private TextView titleView;
    /**
     * Backs the all-records adapter; initViews adds one empty InterestRecordInfo to it after
     * showAllRecords has already handed the list to that adapter.
     */
    private ArrayList<InterestRecordInfo> records = new ArrayList<>();
    /**
     * Read by FilterToggleClickListener: true opens the popup on a title tap, false collapses it;
     * nothing in this class changes it.
     */
    boolean filterEnabled = true;
    private DropDownAndLoadMoreView listView;
    private InterestRecordInfo newRecord;
    /**
     * Shared by the used and overdue adapters; initData puts its single entry here.
     */
    ArrayList<InterestRecordInfo> usedRecords = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_interest_record_guoqi;
    }

    @Override
    protected void initViews() {
        pageName = "AddInterestRecordActivity";
        // It needs the content view that
        // BaseActivity.onCreate has already added.
        showAllRecords();
        // The three switches below turn off auto load-more, pull-to-refresh and scroll load-more,
        // so this list neither refreshes nor asks for more pages.
        listView = (DropDownAndLoadMoreView) findViewById(R.id.lv_add_interest_record);
        // 设置是否开启自动加载更多
        listView.setAutoLoadMore(false);
        // 设置是否开启下拉刷新功能
        listView.setDropDownEnable(false);
        // 设置是否开启滚动加载更多功能
        listView.setLoadMoreEnable(false);

        listView.setShowFooterWhenNoMore(false);

        titleView = (TextView) findViewById(R.id.title);

        // The up arrow marks the popup as closed; showFilterPopup swaps in a down arrow while it
        // is open.
        arrowUpDrawable = getResources().getDrawable(R.drawable.arrow_up);
        // 这一步必须要做,否则不会显示.
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

        titleView.setCompoundDrawables(null, null, arrowUpDrawable, null);

        records.add(new InterestRecordInfo());

        // Title taps either open the popup or collapse it, depending on filterEnabled.
        titleView.setOnClickListener(new FilterToggleClickListener(this));

    }

    /**
     * Called from initViews and from the popup's all item; each call inflates a fresh all-records
     * view, adds it to the container and binds an InterestRecordAdapter over records.
     */
    private void showAllRecords() {
        setTitle("全部记录");
        contentContainer = (FrameLayout) findViewById(R.id.fl_add_interest);

        View allRecordView = View.inflate(this, R.layout.all_interest_record_view, null);
        DropDownAndLoadMoreView allRecordList = (DropDownAndLoadMoreView) allRecordView
                .findViewById(R.id.lv_add_interest_record);
        contentContainer.addView(allRecordView);
        allRecordList.setAdapter(new InterestRecordAdapter(this, records));

    }

    @Override
    protected void initData() {
        // Runs after initViews, so usedRecords is still empty while the views are being built.
        newRecord = new InterestRecordInfo();
        usedRecords.add(newRecord);

    }

    void showFilterPopup(View anchorView) {
        // The popup and its three items are rebuilt on every open, and their clicks come to this
        // activity's onClick.
        View popupView = View.inflate(this, R.layout.pop_add_interest_record, null);
        allRecordItem = (LinearLayout) popupView.findViewById(R.id.ll_all_add_interest_record);
        overdueRecordItem = (LinearLayout) popupView.findViewById(R.id.ll_overdue_interest_record);
        usedRecordItem = (LinearLayout) popupView.findViewById(R.id.ll_used_interest_record);
        allRecordItem.setOnClickListener(this);
        overdueRecordItem.setOnClickListener(this);
        usedRecordItem.setOnClickListener(this);

        // The final true makes the popup focusable, so it takes key events such as Back.
        filterPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        // A fully transparent background, which PopupWindow needs before it will close on an
        // outside tap.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // However it closes, the title arrow points up again.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                collapseFilter();
            }
        });

        // setBounds is needed here for the same reason as in initViews; without it the arrow is
        // not drawn.
        arrowDownDrawable = getResources().getDrawable(R.drawable.arrow_down);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, arrowDownDrawable, null);

        // The anchor is the tapped title, so the popup opens just below it.
        filterPopup.showAsDropDown(anchorView);
    }

    final void collapseFilter() {
        // dismiss() fires the onDismiss listener, which calls this method again; by then
        // isShowing() is false, so that nested call only resets the arrow.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            filterPopup = null;
        }

        // The up arrow is restored on every call, including when no popup was open.
        arrowUpDrawable = getResources().getDrawable(R.drawable.arrow_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

        titleView.setCompoundDrawables(null, null, arrowUpDrawable, null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_add_interest_record:

                // Adds the all-records view again and resets the title through setTitle, then
                // closes the popup.
                showAllRecords();

                collapseFilter();

                break;
            case R.id.ll_used_interest_record:
                // The used view binds InterestRecordAdapter3 over usedRecords and sets the title
                // text directly on titleView.
                View usedRecordView = View.inflate(this, R.layout.used_interest_record_view, null);
                DropDownAndLoadMoreView usedRecordList = (DropDownAndLoadMoreView) usedRecordView
                        .findViewById(R.id.lv_used_interest_record);
                usedRecordList.setAdapter(new InterestRecordAdapter3(this, usedRecords));
                titleView.setText("已使用");
                contentContainer.addView(usedRecordView);

                collapseFilter();
                break;
            case R.id.ll_overdue_interest_record:
                // The overdue view binds InterestRecordAdapter2 over the same usedRecords list
                // that the used view reads.
                View overdueRecordView = View.inflate(this, R.layout.overdue_interest_record_view, null);
                DropDownAndLoadMoreView overdueRecordList = (DropDownAndLoadMoreView) overdueRecordView
                        .findViewById(R.id.lv_overdue_interest_record);
                overdueRecordList.setAdapter(new InterestRecordAdapter2(this, usedRecords));
                titleView.setText("已过期");
                contentContainer.addView(overdueRecordView);

                collapseFilter();
                break;
        }
    }

}
