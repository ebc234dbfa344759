/*
 * Shows the activity tab: three banner images that open WebviewActivity with different URLs, a
 * maximum rate line and an invite reward line. The rate is read from preferences under
 * KEY_INC_RATE_MAX. Only when that value is empty does initData request the lucky list, after
 * which LuckListCallback stores the value and fills rateMaxView, so later views skip the request.
 * Request errors go to MessageLogger. initData writes rateMaxView, so it relies on initViews
 * having bound it first.
 */
package com.britelio.jrjia.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.models.LuckList;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ActivityFragment extends BaseFragment implements View.OnClickListener{
    private static ActivityFragment instance;
    LuckList luckList;

    private String pageName = "activity";

    TextView rateMaxView;
    private TextView shareView;

    /**
     * The singleton is lazy and unsynchronized, and every caller gets the same fragment object.
     */
    public static ActivityFragment getInstance() {
        if (instance == null) {
            instance = new ActivityFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initViews(View view) {

        // Replaces the base tag; onResume() and onPause() pass this name to the page start and end events.
        tag = "FindFragment";
        bindViews(view);
    }

    @Override
    protected void initData() {
        String rate = PrefsUtil.getString(getActivity(), Constants.KEY_INC_RATE_MAX, "");
        // Any stored value, even "0", skips the network request.
        if("".equals(rate)) {
            loadLuckList();
        } else {
            rateMaxView.setText("最高加息" + rate + "%");
        }


    }

    private void bindViews(View view) {
        view.findViewById(R.id.img_new_gift).setOnClickListener(this);
        view.findViewById(R.id.img_recommend_gift).setOnClickListener(this);
        view.findViewById(R.id.img_fortune_gift).setOnClickListener(this);

        rateMaxView = (TextView) view.findViewById(R.id.tv_rate_max);
        shareView = (TextView) view.findViewById(R.id.tv_share_excapital);
        // Runs after shareView is bound. With no stored income the text shows 0.
        showInviteReward();

        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        if(titleLayout!=null) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // The base height is 50dp. On KitKat and later the status bar height is added, because
            // the translucent status flag lets the layout draw under the status bar.
            layoutParams.height = CommonUtil.dpToPx(activity, 50f);

            // 适配android4.4
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.height += CommonUtil.getStatusBarHeight(activity);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            view.findViewById(R.id.btn_left).setVisibility(View.GONE);

            TextView titltView = (TextView) view.findViewById(R.id.title);
            titltView.setText("活动");
            titleLayout.setLayoutParams(layoutParams);

        }
    }
    private void showInviteReward() {
        int max = PrefsUtil.getInt(getActivity(), Constants.KEY_MAX_INCOME, 0);
        shareView.setText("邀请一个好友最高得" + max + "元");
    }


    private void loadLuckList() {

        // LuckListCallback receives the parsed LuckList on success, and MessageLogger receives the
        // request type on failure.
        NetRequests.requestPost(false, tag, ApiConfig.CODE_15003, createLoadCallback(),
                createErrorCallback(), ApiConfig.getLuckListUrl(), ApiConfig.getLuckListUrl(),
                LuckList.class, null);
    }

    private ResponseListener createLoadCallback() {

        return new LuckListCallback(this);
    }


    private RequestErrorListener createErrorCallback() {

        return new MessageLogger(this);
    }


    @Override
    public void onClick(View v) {
        // One intent serves all three images. The two share entries also add type and channel
        // extras and log an analytics event with that same channel value.
        Intent intent = new Intent(activity, WebviewActivity.class);
        switch (v.getId() ) {

            case R.id.img_new_gift:
                intent.putExtra("url", ApiConfig.getGiftActivityUrl(activity));
                break;

            case R.id.img_recommend_gift:
                intent.putExtra("url", ApiConfig.getInviteUrl(activity, "act"));
                intent.putExtra("type", "share");
                intent.putExtra("channel", "act_invitefri");
                Map<String, String> map = new HashMap<String, String>();
                map.put("channel", "act_invitefri");
                MobclickAgent.onEvent(activity, "actEntrClk", map);
                break;

            case R.id.img_fortune_gift:
                intent.putExtra("url", ApiConfig.getShakeActivityUrl(activity, "act"));
                intent.putExtra("type", "share");
                intent.putExtra("channel", "act_drawluck");
                Map<String, String> luckMap = new HashMap<String, String>();
                luckMap.put("channel", "act_drawluck");
                MobclickAgent.onEvent(activity, "actEntrClk", luckMap);
                break;
        }
        this.startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the tag that initViews set.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
