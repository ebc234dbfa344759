package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.callback.SessionCallback;
import com.britelio.jrjia.common.models.SysConfig;
import com.britelio.jrjia.common.net.ResponseListener;

final class SysConfigCallback implements ResponseListener {

    final Context context;
    final SessionCallback listener;

    SysConfigCallback(Context context,SessionCallback listener){
        this.context = context ;
        this.listener = listener ;
    }

    @Override
    public <T> void onSuccess(int tokenTask, T var, String status, String message,
                              String queryTime) {
        if("ok".equalsIgnoreCase(status)){
            SysConfig sysConfig = (SysConfig) var;
            PrefsUtil.putString2(context, "privateKey", sysConfig.privateKey);
            UserSession.privateKey = sysConfig.privateKey;
            PrefsUtil.putFloat2(context, "returnRateLow", sysConfig.returnRateLow);
            PrefsUtil.putFloat2(context, "returnRateHigh", sysConfig.returnRateHigh);
            PrefsUtil.putString2(context, "maxVersion", sysConfig.appVersion.maxVersion);
            PrefsUtil.putString2(context, "isForceUpdate", sysConfig.appVersion.isForceUpdate);
            PrefsUtil.putString2(context, "downloadUrl", sysConfig.appVersion.downloadUrl);
            PrefsUtil.putLong2(context, "investamountlow", sysConfig.investAmountLow);
            PrefsUtil.putLong2(context, "investamounthigh", sysConfig.investAmountHigh);
            PrefsUtil.putInt2(context, "excapitalAmountReg", sysConfig.excapitalAmountReg);
            PrefsUtil.putInt2(context, "excapitalDayReg", sysConfig.excapitalDayReg);
            PrefsUtil.putInt2(context, "excapitalInvMax", sysConfig.excapitalInvMax);
            PrefsUtil.putInt2(context, Constants.KEY_EXCAPITAL_INV_FIRST, sysConfig.excapitalInvFirst);
            PrefsUtil.putInt2(context, "excapitalDayInv", sysConfig.excapitalDayInv);
            PrefsUtil.putFloat2(context, "excapitalAmountShr", sysConfig.excapitalAmountShr);
            PrefsUtil.putInt2(context, "excapitalDayShr", sysConfig.excapitalDayShr);
            PrefsUtil.putInt2(context, "withdrawHigh", sysConfig.withdrawHigh);
            PrefsUtil.putString2(context, Constants.KEY_INC_RATE_MAX, sysConfig.incRateMax);
            PrefsUtil.putInt2(context, "withdrawHigh", sysConfig.withdrawHigh);
            PrefsUtil.putFloat2(context,"cashFreeLimit", sysConfig.cashFreeLimit);
            PrefsUtil.putFloat2(context,"cashFee", sysConfig.cashFee);
            if (sysConfig.recommend != null){
                PrefsUtil.putInt2(context, Constants.KEY_MAX_INCOME, sysConfig.recommend.maxIncome);
                PrefsUtil.putInt2(context, Constants.KEY_MAX_INCOME_DAY, sysConfig.recommend.maxIncomeDay);
                PrefsUtil.putInt2(context, Constants.KEY_STATUS, sysConfig.recommend.status);
                PrefsUtil.putInt2(context, Constants.KEY_END_DURATION, sysConfig.recommend.endDuration);
                PrefsUtil.putInt2(context, Constants.KEY_START_DURATION, sysConfig.recommend.startDuration);
                PrefsUtil.putFloat2(context, Constants.KEY_MAX_EXCAPITAL_AMOUNT, sysConfig.recommend.maxExcapitalAmount);
            }
            PrefsUtil.putInt2(context, Constants.KEY_EXCAPITAL_INV_FIRST, sysConfig.excapitalInvFirst);
            PrefsUtil.putInt2(context, Constants.KEY_EXCAPITAL_LIMIT_INV, sysConfig.excapitalLimitInv);
            if (this.listener != null) {
                this.listener.onSessionExpired();
            }
        }
    }


}
