package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.models.PushInfo;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;

class HomeDataCallback implements ResponseListener {

    final MainFragment home;

    HomeDataCallback(MainFragment fragment) {
        super();
        home = fragment;
    }

    @Override
    public <T> void onSuccess(int taskId, T data, String status, String errCode, String errMsg) {
        // Every answer ends a pull to refresh. A blank or non-"ok" status (any case) shows the
        // default banner. A null body with "ok" leaves the screen unchanged.
        home.refreshScroll.onRefreshComplete();
        if (CommonUtil.isBlank(status) || !status.equalsIgnoreCase("ok")) {
            home.showDefaultBanner();
            return;
        }
        PushInfo pushInfo = (PushInfo)data;
        if (pushInfo == null) {
            return;
        }
        if (home.banners != null && home.banners.size() > 0) {
            home.banners.clear();
        }
        // The fields are replaced before the refresh and bind calls read them.
        home.banners = pushInfo.banner;
        home.actList = pushInfo.act;
        home.safeList = pushInfo.safe;
        home.refreshBannerPager();
        home.bindActTitles();
        home.bindSafeTitles();
    }
}
