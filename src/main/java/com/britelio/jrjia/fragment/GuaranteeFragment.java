/*
 * Shows the security page, where each of five rows opens WebviewActivity with its own URL from
 * ApiConfig. initViews sets the tag, title and toolbar, hides the back button and binds the rows,
 * while initData does nothing. onResume and onPause report the page to analytics under the tag.
 */
package com.britelio.jrjia.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

public class GuaranteeFragment extends BaseFragment implements View.OnClickListener{

    private static GuaranteeFragment instance;

    RelativeLayout guarantee1Layout;
    RelativeLayout guarantee3Layout;
    RelativeLayout guarantee4Layout;
    RelativeLayout guarantee5Layout;
    RelativeLayout guarantee11Layout;

    ImageView backButton;

    /**
     * Holds the URL from the most recent click. Each click overwrites it before the intent is
     * built.
     */
    String url;
    /**
     * The singleton is lazy and unsynchronized, and it returns the same fragment every time.
     */
    public static GuaranteeFragment getInstance() {
        if (instance == null) {
            instance = new GuaranteeFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantee;
    }

    @Override
    protected void initViews(View view) {
        // Set before setTitle, because onResume() and onPause() report this tag.
        tag = "GuaranteeFragment";
        // rootView is already set here, because BaseFragment.onCreateView assigns it before
        // calling initViews.
        setTitle("安全");

        initToolbar(view);

        backButton = (ImageView)view.findViewById(R.id.btn_left);
        backButton.setVisibility(View.GONE);

        guarantee1Layout = (RelativeLayout)view.findViewById(R.id.rl_guarantee1);
        guarantee3Layout = (RelativeLayout)view.findViewById(R.id.rl_guarantee3);
        guarantee4Layout = (RelativeLayout)view.findViewById(R.id.rl_guarantee4);
        guarantee5Layout = (RelativeLayout)view.findViewById(R.id.rl_guarantee5);
        guarantee11Layout = (RelativeLayout)view.findViewById(R.id.rl_guarantee11);

        guarantee1Layout.setOnClickListener(this);
        guarantee3Layout.setOnClickListener(this);
        guarantee4Layout.setOnClickListener(this);

        guarantee5Layout.setOnClickListener(this);
        guarantee11Layout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }


    private void initToolbar(View view) {

        RelativeLayout titleLayout = (RelativeLayout)view.findViewById(R.id.rl_titlebar);
        if(titleLayout!=null) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleLayout.getLayoutParams();
            // The bar is 50dp, plus the status bar height on API 19 and later, since the
            // translucent flag draws content under the status bar.
            layoutParams.height = CommonUtil.dpToPx(activity, 50f);

            // 适配android4.4
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.height += CommonUtil.getStatusBarHeight(activity);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            titleLayout.setLayoutParams(layoutParams);

        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        // Each row id maps to exactly one ApiConfig getter.
        switch (v.getId()) {
            case R.id.rl_guarantee1:
                url = ApiConfig.getSafetyItem1Url();
                break;
            case R.id.rl_guarantee3:
                url = ApiConfig.getSafetyItem3Url();
                break;
            case R.id.rl_guarantee11:
                url = ApiConfig.getSafetyItem11Url();
                break;
            case R.id.rl_guarantee4:
                url = ApiConfig.getSafetyItem4Url();
                break;
            case R.id.rl_guarantee5:
                url = ApiConfig.getSafetyItem5Url();
                break;

        }
        intent.putExtra("url", url);
        this.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
