/*
 * Feedback screen that sends the trimmed, URL-encoded text of its input box as request 15004.
 * Clicks, token refresh, success and error each go to small listener objects built around this
 * activity, and onRetry sends the current text again. onResume and onPause report page start and
 * end to the analytics library under pageName.
 */
package com.britelio.jrjia.activity.mine;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.models.LuckInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.UserSession;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionActivity extends BaseActivity {

    EditText contentEdit;
    Button sendButton;
    private String pendingText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initViews() {
        pageName = "QuestionActivity";
        setTitle("问题反馈");
        contentEdit = (EditText) findViewById(R.id.et_message);
        sendButton = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initData() {
        // Clicks are handled by a QuestionSubmitListener constructed with this activity.
        sendButton.setOnClickListener(new QuestionSubmitListener(this));
    }

    final void submitFeedback() {
        String token = UserSession.getToken(this, new QuestionRefreshListener(this));
        String userId = UserSession.getUserId(this);
        // An empty token is only reported to the crash reporter, and nothing is sent.
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15004"));
        } else {
            // A plain map is used instead of the common parameters, so exactly ctype, uid, tk and
            // content are sent.
            Map<String, String> params = new HashMap<>();
            params.put("ctype", "4");
            params.put("uid", userId);
            params.put("tk", token);
            try {
                String str = contentEdit.getText().toString().trim();
                // Encoding turns spaces into "+" and other special or non-ASCII characters into
                // percent escapes; for example "a b" becomes "a+b".
                String value = URLEncoder.encode(str, "UTF-8");
                params.put("content", value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // New listener objects are created for every submission.
            NetRequests.requestPost(false, pageName, ApiConfig.CODE_15004, getSuccessListener(), getErrorListener(), ApiConfig.getFeedbackSubmitUrl(), ApiConfig.getFeedbackSubmitUrl(), LuckInfo.class, params);
        }
    }

    private ResponseListener getSuccessListener() {
        return new QuestionResponseCallback(this);
    }

    private RequestErrorListener getErrorListener() {
        return new QuestionCompleteListener(this);
    }


    @Override
    protected void onRetry() {
        super.onRetry();
        submitFeedback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    // 输入框过滤，不允许输入emoji表情
    public String filterInput(String str) {
        String input = str;
        // 删除字母、数字、汉字和标点以外的字符
        String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";
        // Each character is tested alone against a one-or-more pattern, so it passes only if it is
        // a Latin letter, digit, CJK ideograph in U+4E00–U+9FA5, punctuation mark or curly quote.
        // An emoji stored as a surrogate pair fails on both halves and is removed whole.
        Pattern p = Pattern.compile(regEx);
        StringBuilder builder = new StringBuilder(input);
        // Walks backwards so deleting a character does not shift the indices still to be checked.
        // Example: "a+b" checks 'b' (kept), then '+' (not in the pattern, removed at index 1),
        // then 'a', giving "ab".
        for (int i = input.length() - 1; i >= 0; i--) {
            Matcher m = p.matcher(String.valueOf(input.charAt(i)));
            if (!m.matches()) {
                builder = builder.deleteCharAt(i);
            }
        }
        return builder.toString();
    }

}
