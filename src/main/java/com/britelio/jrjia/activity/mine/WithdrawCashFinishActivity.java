/*
 * Shows a three-step withdrawal timeline. It is built locally right after a submission (type "1")
 * or from a server detail request for reqId (type "2"); any other type closes the screen. For type
 * "1", the extras money, actualMoney and auditLimitAmount decide whether the second step is drawn
 * as done. For type "2", requestDetail posts code 14011 and onSuccess sets the step texts, times
 * and icons from the returned status. Failures show the base network-error view, and onRetry or
 * initRootLayout resend the request.
 */
package com.britelio.jrjia.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.CashDetailInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class WithdrawCashFinishActivity extends BaseActivity implements ErrorCallback, RequestErrorListener, ResponseListener {
    /**
     * Extra "type": "1" after a submission and "2" for an existing request. onKeyDown also reads
     * it.
     */
    String type;
    ImageView secondStepImage;
    ImageView secondLineImage;
    ImageView thirdStepImage;
    TextView firstStepText;
    TextView firstStepTimeText;
    TextView secondStepText;
    TextView secondStepTimeText;
    TextView thirdStepText;
    TextView thirdStepTimeText;
    /**
     * Request id sent as reqId in the detail query; it is set only for type "2".
     */
    String reqId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_cash_finish;
    }

    @Override
    protected void initViews() {
        secondStepImage = (ImageView) findViewById(R.id.iv_withdrawSecond);
        secondLineImage = (ImageView) findViewById(R.id.iv_withdrawLineSecond);
        thirdStepImage = (ImageView) findViewById(R.id.iv_withdrawThree);
        firstStepText = (TextView) findViewById(R.id.tv_subwithdrawFirst);
        firstStepTimeText = (TextView) findViewById(R.id.tv_subwithdrawFirstTime);
        secondStepText = (TextView) findViewById(R.id.tv_subwithdrawSecond);
        secondStepTimeText = (TextView) findViewById(R.id.tv_subwithdrawSecondTime);
        thirdStepText = (TextView) findViewById(R.id.tv_subwithdrawThree);
        thirdStepTimeText = (TextView) findViewById(R.id.tv_subwithdrawThreeTime);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type", "");
        if ("1".equals(type)) {
            setTitle("提现申请成功");
            pageName = "WithdrawCashFinishActivity";

            float money = bundle.getFloat("money", 0);
            float actualMoney = bundle.getFloat("actualMoney", 0);
            int auditLimitAmount = bundle.getInt("auditLimitAmount", 0);

            // Amounts under the audit limit draw step two as done at the current time. With limit
            // 5000, money 200 is checked and money 5000 is not. In the second case the time text
            // is made INVISIBLE, so it still keeps its space.
            if (money < auditLimitAmount) {
                secondStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                // formatDateTime receives whole seconds here, so the millisecond clock is divided
                // by 1000.
                secondStepTimeText.setText(CommonUtil.formatDateTime(System.currentTimeMillis() / 1000));
            } else {
                secondStepImage.setImageResource(R.drawable.withdrawstatus_unckecked);
                secondStepTimeText.setVisibility(View.INVISIBLE);
            }

            // The first step shows the net amount after fees, not the requested amount.
            firstStepText.setText(getString(R.string.withdraw_shiji_money, CommonUtil.formatDecimal(actualMoney)));
            firstStepTimeText.setText(CommonUtil.formatDateTime(System.currentTimeMillis() / 1000));
        } else if ("2".equals(type)) {
            pageName = "WithdrawCashStatusActivity";
            reqId = bundle.getString("reqId", "");

            // The progress view is cleared in onSuccess or onRequestError.
            showProgress();
            requestDetail();
        } else {
            // Any other type, including a missing extra (read as ""), closes the screen.
            finish();
        }
    }

    void requestDetail() {
        String token = UserSession.getToken(this, this);
        // With no token, the failure is reported to Bugly and no request is sent.
        if (TextUtils.isEmpty(token)) {
            CrashReport.postCatchedException(new Throwable("需要刷新token的接口是：14011"));
            return;
        }

        Map<String, String> arg = CommonUtil.getCommonParams();
        arg.put("tk", token);
        arg.put("uid", UserSession.getUserId(this));
        arg.put("reqId", reqId);

        NetRequests.requestPost(false,
                pageName,
                ApiConfig.CODE_14011,
                this,
                this,
                ApiConfig.getCashDetailUrl(),
                ApiConfig.getCashDetailUrl(),
                CashDetailInfo.class,
                arg);
    }

    @Override
    protected void initLeftButton() {
        leftButton = (ImageView) findViewById(R.id.btn_left);
        if (leftButton != null) {
            // The left button gets this screen's own listener in place of the base one.
            leftButton.setOnClickListener(new WithdrawFinishClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. For type "1" the balance screen is started first, because the
        // withdraw form finished itself when the submission succeeded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(type)) {
                startActivity(new Intent(this, MyAccountBalanceActivity.class));
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestError(int requestType) {
        // This screen sends only the detail request, so any failure shows the retry view.
        showNetworkError();
        hideProgress();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestDetail();
        showProgress();
        hideNetworkError();
    }

    @Override
    public <T> void onSuccess(int requestType, T data, String status, String errCode, String errMsg) {
        // A non-ok status gets the same retry view as a network failure.
        if ("ok".equalsIgnoreCase(status)) {
            CashDetailInfo info = (CashDetailInfo) data;

            firstStepText.setText(getString(R.string.withdraw_shiji_money, CommonUtil.formatDecimal(info.cashAmount)));
            firstStepTimeText.setText(CommonUtil.formatDateTime(info.submitTime));

            // The status decides the timeline. 1 leaves only step one done; 2 marks step two done
            // with the audit time; 3 marks all steps done with the paid time; 4 shows the audit
            // time and a refund text; 5 shows the rejection and refund texts. Other values leave
            // the layout's default texts and icons.
            switch (info.status) {
                case 1:
                    setTitle("提现申请成功");

                    secondStepText.setVisibility(View.GONE);
                    secondStepTimeText.setVisibility(View.GONE);
                    thirdStepText.setVisibility(View.VISIBLE);
                    thirdStepTimeText.setVisibility(View.GONE);
                    break;
                case 2:
                    setTitle("提现申请成功");

                    secondStepText.setVisibility(View.GONE);
                    secondStepTimeText.setVisibility(View.VISIBLE);
                    secondStepTimeText.setText(CommonUtil.formatDateTime(info.auditTime));
                    thirdStepText.setVisibility(View.VISIBLE);
                    thirdStepTimeText.setVisibility(View.GONE);

                    secondStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                    secondLineImage.setImageResource(R.drawable.withdrawstatus_lineckecked);
                    break;
                case 3:    //提现成功
                    setTitle("提现成功");

                    secondStepText.setVisibility(View.GONE);
                    secondStepTimeText.setVisibility(View.VISIBLE);
                    secondStepTimeText.setText(CommonUtil.formatDateTime(info.auditTime));
                    thirdStepText.setVisibility(View.GONE);
                    thirdStepTimeText.setVisibility(View.VISIBLE);
                    thirdStepTimeText.setText("已到账   " + CommonUtil.formatDateTime(info.paidTime));

                    secondStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                    secondLineImage.setImageResource(R.drawable.withdrawstatus_lineckecked);
                    thirdStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                    break;
                case 4:   //提现失败
                    setTitle("提现失败");

                    secondStepText.setVisibility(View.GONE);
                    secondStepTimeText.setVisibility(View.VISIBLE);
                    secondStepTimeText.setText(CommonUtil.formatDateTime(info.auditTime));
                    thirdStepText.setVisibility(View.VISIBLE);
                    thirdStepText.setText("提现失败，款项已返还至您账户");
                    thirdStepTimeText.setVisibility(View.GONE);

                    secondStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                    secondLineImage.setImageResource(R.drawable.withdrawstatus_lineckecked);
                    thirdStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                    break;
                case 5: //提现审核失败
                    setTitle("提现失败");

                    secondStepText.setVisibility(View.VISIBLE);
                    secondStepText.setText("提现审核未通过");
                    secondStepTimeText.setVisibility(View.GONE);
                    thirdStepText.setVisibility(View.VISIBLE);
                    thirdStepText.setText("提现被拒绝，款项已返还至您账户");
                    thirdStepTimeText.setVisibility(View.GONE);

                    secondStepImage.setImageResource(R.drawable.withdrawstatus_ckecked);
                    secondLineImage.setImageResource(R.drawable.withdrawstatus_lineckecked);
                    break;

            }

            hideProgress();
            hideNetworkError();
        } else {
            showNetworkError();
            hideProgress();
        }
    }

    @Override
    public void initRootLayout() {
        // Resends the detail query for the same reqId.
        requestDetail();
    }
}
