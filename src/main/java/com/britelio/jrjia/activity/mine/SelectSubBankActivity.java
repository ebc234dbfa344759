/*
 * Lets the user pick a bank branch: it sends the bank and city codes it was started with to the
 * branch query (15009), loads the reply into a BankSuggestAdapter, and filters that list as the
 * user types in the search field. Item taps go to a BankItemClickListener and the field's right
 * button to a SelectSubBankClearListener, each built with this activity. A failed or non-OK query
 * shows the retry screen, and onRetry repeats the query through initRootLayout.
 */
package com.britelio.jrjia.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.adapter.BankSuggestAdapter;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.SearchBankSuggest;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.TextEditView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class SelectSubBankActivity extends BaseActivity implements
        TextWatcher,
        ErrorCallback,
        RequestErrorListener,
        ResponseListener
{
    RelativeLayout searchLayout;
    TextEditView searchEdit;
    private ListView suggestList;
    BankSuggestAdapter adapter;

    /**
     * Read from the starting intent and sent unchanged as the bankCode and cityCode query
     * parameters; missing extras become empty strings.
     */
    private String bankCode;
    private String cityCode;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_select_subbank;
    }

    @Override
    protected void initViews()
    {
        pageName = "SelectSubBankActivity";

        setTitle(getString(R.string.bankcard_txt_sub));

        searchLayout = (RelativeLayout) findViewById(R.id.rl_buy);
        suggestList = (ListView) findViewById(R.id.list_suggest);
        searchEdit = new TextEditView(this, searchLayout);
        searchEdit.getEditText().addTextChangedListener(this);
        searchEdit.setEditHint(getString(R.string.bankcard_edit_hint));
        searchEdit.setEditInputTypeToNormal();
        searchEdit.getRightButton().setOnClickListener(new SelectSubBankClearListener(this));
    }

    @Override
    protected void initData()
    {
        showProgress();
        // getExtras() is used without a null check, so the starting intent has to carry extras.
        bankCode = getIntent().getExtras().getString("bankCode", "");
        cityCode = getIntent().getExtras().getString("cityCode", "");
        // The adapter is attached before the request so that onSuccess has a list to fill.
        adapter = new BankSuggestAdapter(this);
        suggestList.setAdapter(adapter);
        suggestList.setOnItemClickListener(new BankItemClickListener(this));
        initRootLayout();
    }

    // 15009：按城市和银行查询支行
    public void initRootLayout()
    {
        String token = UserSession.getToken(this, this);
        // With no token nothing is sent and a crash report is posted; the token refresh then
        // calls this again.
        if (TextUtils.isEmpty(token))
        {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：15009"));
        }
        else
        {
            Map<String, String> commonParams = CommonUtil.getCommonParams();
            commonParams.put("ctype", "4");
            commonParams.put("tk", token);
            commonParams.put("uid", UserSession.getUserId(this));
            commonParams.put("cityCode", cityCode);
            commonParams.put("bankCode", bankCode);

            // The reply is parsed into SearchBankSuggest and returned to onSuccess with code
            // 15009.
            NetRequests.requestPost(true, pageName, ApiConfig.CODE_15009, this, this,
                    ApiConfig.getBranBankQueryUrl(), ApiConfig.getBranBankQueryUrl(), SearchBankSuggest.class, commonParams);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Filtering runs on every change, including with the empty string when the field is
        // cleared.
        adapter.filterBanks(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public <T> void onSuccess(int requestId, T response, String status, String errCode, String errMsg)
    {
        // Non-OK replies leave the list unchanged and show the retry screen, as a failed request
        // does. An OK reply is cast and passed on even if its body is null.
        if ("OK".equals(status))
        {
            SearchBankSuggest searchBankSuggest = (SearchBankSuggest) response;
            adapter.setBankSuggest(searchBankSuggest);
            // Filtering with an empty string right after loading shows the whole reply before
            // anything is typed.
            adapter.filterBanks("");
            hideProgress();
        }
        else
        {
            onRequestError(requestId);
        }
    }

    /**
     * A failed search hides the progress and shows the retry screen; onRetry searches again.
     */
    @Override
    public void onRequestError(int requestCode)
    {
        hideProgress();
        showNetworkError();
    }

    @Override
    protected void onRetry()
    {
        // The retry screen is hidden and progress shown before the query, so its reply or failure
        // hides progress again.
        super.onRetry();
        hideNetworkError();
        showProgress();
        initRootLayout();
    }
}
