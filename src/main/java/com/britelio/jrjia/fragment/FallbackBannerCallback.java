package com.britelio.jrjia.fragment;

import com.britelio.jrjia.common.net.RequestErrorListener;

class FallbackBannerCallback implements RequestErrorListener {

    final MainFragment home;

    FallbackBannerCallback(MainFragment fragment) {
        super();
        home = fragment;
    }

    @Override
    public void onRequestError(int requestType) {
        // Any request error, whatever its code, ends a pull to refresh and falls back to the
        // single default banner.
        home.refreshScroll.onRefreshComplete();
        home.showDefaultBanner();
    }
}
