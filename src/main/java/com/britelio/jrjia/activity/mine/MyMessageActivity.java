/*
 * Shows the user's messages in a paged pull-to-refresh list and marks a message read when it is
 * tapped. initViews binds the list, wraps the shared messages list in a MessageAdapter, and makes
 * this activity the listener for pull-down refresh, automatic load-more and item clicks. Refresh
 * and load-more each set page and isRefresh and then call loadMessages. loadMessages posts the
 * page under request code 15007 and hands the reply to MyMessageListCallback or
 * MyMessageErrorCallback. A tap on an unread message sends a separate set-read request and also
 * updates the item locally at once.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.MessageAdapter;
import com.britelio.jrjia.common.models.MessageList;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message screen that pages through messages, with pull-to-refresh at the top and automatic
 * load-more at the bottom. Tapping a message marks it read.
 */
public class MyMessageActivity extends BaseActivity implements PullToRefreshBase.OnLoadMoreListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    /**
     * The adapter is built over this same list instance, so the adapter and the activity share one
     * backing list.
     */
    private List<MessageList.MessagesEntity> messages = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * Set to true by onRefresh and false by onLoadMore just before the matching request, so it
     * records which gesture started the pending page request.
     */
    boolean isRefresh;
    /**
     * The 1-based page number sent as the "page" parameter. onRefresh resets it to 1, and
     * onLoadMore increments it before requesting.
     */
    int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initViews() {
        pageName = "MyMessageActivity";
        setTitle("消息");
        showProgress();
        listView = (PullToRefreshListView) findViewById(R.id.dropDownListView);
        // BOTH enables the pull-down gesture at the top and the pull-up gesture at the bottom of
        // the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // When the list reaches its end, it calls back into onLoadMore without a pull gesture.
        listView.setOnAutoLoadMoreListener(listView, this);
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadMessages();
    }

    @Override
    public void onRefresh() {
        // The reset must come before loadMessages, because that method reads page when it builds
        // the request.
        page = 1;
        isRefresh = true;
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        // For example, if page 2 was loaded last, this sends page=3.
        page++;
        isRefresh = false;
        loadMessages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-down header, so the first message is at 1.
        MessageList.MessagesEntity message = adapter.getItem(position - 1);
        // Only unread messages (isRead == 0) trigger the server call. The local flag is flipped
        // without waiting for the reply, and notifyDataSetChanged redraws the row as read.
        if (message.isRead == 0) {
            markAsRead(message.id);
            message.isRead = 1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * If the session has no token, the gap is reported to the crash reporter and nothing is
     * requested. getToken is given MyMessageRefreshCallback, so a token refresh can be handled
     * there. Otherwise it posts ctype, uid, tk and the current page.
     */
    final void loadMessages() {

        String token = UserSession.getToken(this, new MyMessageRefreshCallback(this));
        String uid = UserSession.getUserId(this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15007"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ctype", "4");
        params.put("uid", uid);
        params.put("tk", token);
        params.put("page", page+"");
        // The reply is parsed into MessageList and routed by request code 15007. The list URL is
        // passed in both URL positions.
        NetRequests.requestPost(false, pageName, ApiConfig.CODE_15007, createListCallback(), createErrorCallback(), ApiConfig.getMessageListUrl(), ApiConfig.getMessageListUrl(), MessageList.class, params);
    }

    private ResponseListener createListCallback() {
        return new MyMessageListCallback(this);
    }

    private RequestErrorListener createErrorCallback() {
        return new MyMessageErrorCallback(this);
    }


    /**
     * Follows the same token check and parameter set as loadMessages, but sends the message id as
     * "mid" in place of a page number.
     */
    private void markAsRead(int mid) {

        String token = UserSession.getToken(this, new MyMessageRefreshCallback(this));
        String uid = UserSession.getUserId(this);
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15007"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ctype", "4");
        params.put("uid", uid);
        params.put("tk", token);
        params.put("mid", ""+mid);
        // The reply is parsed only as a plain Object, and the error handler is the same class the
        // list request uses.
        NetRequests.requestPost(false, pageName, ApiConfig.CODE_15007, createMarkReadCallback(), createMarkReadErrorCallback(), ApiConfig.getSetReadFlagUrl(), ApiConfig.getSetReadFlagUrl(), Object.class, params);
    }

    private ResponseListener createMarkReadCallback() {
        return new SetReadFlagCallback(this);
    }

    private RequestErrorListener createMarkReadErrorCallback() {
        return new MyMessageErrorCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause, so the analytics time is
        // counted only while the screen is in front.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
