/*
 * Shows the user's share-income summary: friend count and total income, a paged list of income
 * rows, a link to the ranking screen and a share button. initViews labels or hides the share
 * button from the stored KEY_STATUS value. initData sends two requests, list page 1 and the share
 * content, and onSuccess tells them apart by request code. Refresh and load-more move pageNum and
 * call loadPage. List failures show the retry view, and onRetry reloads pageNum. The share button
 * opens a Umeng share panel, and onActivityResult passes results to its SSO handler.
 */
package com.britelio.jrjia.activity.activity.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.ShareIncomeMainAdapter;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.ShareContent;
import com.britelio.jrjia.common.models.ShareIncomeMainInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.ShareHelper;
import com.britelio.jrjia.common.utils.ToastUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareIncomeMainActivity extends BaseActivity implements View.OnClickListener, ErrorCallback,
        RequestErrorListener, ResponseListener, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

    TextView friendCountText;
    TextView totalIncomeText;
    RelativeLayout rankingLayout;
    TextView noRecordText;
    PullToRefreshListView listView;
    TextView shareToFriendButton;
    View divider;
    ShareIncomeMainAdapter adapter;
    /**
     * Set only by an OK answer to request 15001. While it is null, a share tap requests it again.
     */
    private ShareContent shareContent;
    /**
     * Created on each share tap; onActivityResult needs it to find the SSO handler for a returning
     * result.
     */
    private UMSocialService shareService;

    List<ShareIncomeMainInfo.ShareIncome> incomeList = new ArrayList<>();

    /**
     * The page last asked for by refresh or load-more; initData asks for page 1 directly.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shareincome_main;
    }

    @Override
    protected void initViews() {
        pageName = "ShareIncomeMainActivity";
        setTitle(CommonUtil.getInviteTitle(this));

        friendCountText = (TextView) findViewById(R.id.share_friend_num);
        totalIncomeText = (TextView) findViewById(R.id.share_total_income);
        rankingLayout = (RelativeLayout) findViewById(R.id.rl_ranking_list);
        rankingLayout.setOnClickListener(this);
        noRecordText = (TextView) findViewById(R.id.no_record);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        shareToFriendButton = (TextView) findViewById(R.id.tv_sharetofriend);
        shareToFriendButton.setOnClickListener(this);
        divider = findViewById(R.id.view1);
        adapter = new ShareIncomeMainAdapter(this, incomeList);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnAutoLoadMoreListener(listView, this);
        listView.setAdapter(adapter);
        // Row taps go to a separate ShareIncomeMainItemClickListener, not to this activity's
        // onClick. That field is set at construction, so it already exists here.
        listView.setOnItemClickListener(itemClickListener);

        // KEY_STATUS is read with default 3. Values 1 and 2 show the button with two different
        // labels, 3 hides it, and any other value leaves the layout's own text and visibility.
        if (PrefsUtil.getInt(this, Constants.KEY_STATUS, 3) == 1) {
            shareToFriendButton.setVisibility(View.VISIBLE);
            shareToFriendButton.setText("立即分享赚收益");
        } else if (PrefsUtil.getInt(this, Constants.KEY_STATUS, 3) == 2) {
            shareToFriendButton.setVisibility(View.VISIBLE);
            shareToFriendButton.setText("通知好友");
        } else if (PrefsUtil.getInt(this, Constants.KEY_STATUS, 3) == 3) {
            shareToFriendButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        showProgress();
        loadPage(1);
        requestShareContent();
    }

    /**
     * Unlike loadPage, this request sends no token and passes no error listener, so its failures
     * never reach onRequestError.
     */
    private void requestShareContent() {
        Map<String, String> params = CommonUtil.getCommonParams();
        params.put("udid", CommonUtil.getUdid(this));
        params.put("uid", UserSession.getUserId(this));
        NetRequests.requestPost(true, pageName, ApiConfig.CODE_15001, this, null, ApiConfig
                        .getShareTextUrl(), UserSession.getUserId(this) + ApiConfig.getShareTextUrl(), ShareContent.class,
                params);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ranking_list:
                // go 排行榜
                startActivity(new Intent(this, ShareIncomeRankingActivity.class));
                break;

            case R.id.tv_sharetofriend:
                // The recommend part supplies the title, text, logo URL and link to ShareHelper
                // before the share service is created.
                if (shareContent != null) {
                    ShareHelper.setShareData(shareContent.recommend.shareTitle, shareContent.recommend.shareContent,
                            shareContent.recommend.shareLogoUrl, shareContent.recommend.shareUrl);
                    shareService = ShareHelper.createSocialService(this);
                    shareService.openShare(this, new ShareIncomeMainSnsListener(this));
                } else {
                    // With no content yet, the request is sent again and a toast asks the user to
                    // try later. The user must tap again once it has arrived.
                    requestShareContent();
                    ToastUtil.show(this, "获取分享内容失败，请稍后再试");
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNum goes up before the request, e.g. from 1 to 2. If that load fails it stays at 2,
        // so onRetry asks for that same page.
        pageNum++;
        loadPage(pageNum);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1.
        pageNum = 1;
        loadPage(pageNum);
    }

    AdapterView.OnItemClickListener itemClickListener = new ShareIncomeMainItemClickListener(this);

    void loadPage(int page) {
        String token = UserSession.getToken(this, this);
        if (TextUtils.isEmpty(token)) {
            // Without a token no request is sent; only a caught exception naming request 15010
            // goes to the crash reporter.
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15010"));
        } else {
            Map<String, String> params = CommonUtil.getCommonParams();
            params.put("tk", token);
            params.put("uid", UserSession.getUserId(this));
            params.put("page", "" + page);
            NetRequests.requestPost(true, "ShareIncomeMainActivity", ApiConfig.CODE_15010, this, this,
                    ApiConfig.getIncomeListUrl(),
                    ApiConfig.getIncomeListUrl() + "?index=" + page + "&uid=" + UserSession.getUserId(this),
                    ShareIncomeMainInfo.class, params);
        }
    }

    @Override
    public void initRootLayout() {
        // Reloads the current pageNum, not page 1.
        loadPage(pageNum);
    }

    @Override
    public void onRequestError(int requestCode) {
        // Also reached from onSuccess for non-OK list answers. Share-content failures do not come
        // here, since that request has no error listener and onSuccess drops its non-OK answers.
        showNetworkError();
        hideProgress();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadPage(pageNum);
        showProgress();
        hideNetworkError();
    }

    @Override
    public <T> void onSuccess(int requestCode, T result, String status, String rsn, String msg) {
        switch (requestCode) {

            case ApiConfig.CODE_15001:
                if (!CommonUtil.isBlank(status) && status.equalsIgnoreCase("OK")) {
                    // Any other answer leaves shareContent as it was.
                    shareContent = (ShareContent) result;
                }
                break;

            case ApiConfig.CODE_15010:
                if (!CommonUtil.isBlank(status) && status.equalsIgnoreCase("OK")) {
                    ShareIncomeMainInfo info = (ShareIncomeMainInfo) result;
                    // The count and total are rewritten on every OK response with a body, including
                    // load-more pages.
                    if (info != null) {
                        friendCountText.setText("" + info.friendCount);
                        totalIncomeText.setText(getString(R.string.income_format, info.totalIncome));
                    }
                    // A positive pageCount shows the ranking link, divider and list and hides the
                    // no-record text. A pageCount of 0 or a null body does the reverse.
                    if (info != null && info.pageCount > 0) {
                        rankingLayout.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        noRecordText.setVisibility(View.GONE);
                        // addItems gets true only when the server returns page 1. The returned
                        // pageNum and pageCount then go to the list.
                        adapter.addItems(info.list, info.pageNum == 1);
                        listView.onRefreshComplete(info.pageNum, info.pageCount);
                    } else {
                        rankingLayout.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        noRecordText.setVisibility(View.VISIBLE);
                    }
                    hideProgress();
                } else {
                    // Any other answer is handled as a failed request: the retry view.
                    onRequestError(requestCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng SSO logins return through this activity, and the handler found for requestCode, if
        // any, completes authorization. Before any share tap shareService is null, so results are
        // not forwarded.
        if (shareService != null) {
            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

}
