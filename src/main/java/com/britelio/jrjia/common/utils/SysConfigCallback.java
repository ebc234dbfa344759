/*
 * Saves the system configuration returned by the server. On an ok result it writes each SysConfig
 * field into preferences under its own key and also keeps the private key in UserSession's static
 * field. Only after that does it tell the listener the configuration is loaded. Any other result
 * writes nothing and never calls the listener.
 */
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
    public <T> void onSuccess(int requestType, T data, String result, String errCode,
                              String errMsg) {
        if("ok".equalsIgnoreCase(result)){
            SysConfig sysConfig = (SysConfig) data;
            // Also kept in memory, so UserSession.getPrivateKey returns it without rereading
            // preferences; PayHandler decrypts orders with it.
            PrefsUtil.putString(context, "privateKey", sysConfig.privateKey);
            UserSession.privateKey = sysConfig.privateKey;
            PrefsUtil.putFloat(context, "returnRateLow", sysConfig.returnRateLow);
            PrefsUtil.putFloat(context, "returnRateHigh", sysConfig.returnRateHigh);
            // appVersion is read without a null check, unlike recommend below, so the reply must
            // carry it.
            PrefsUtil.putString(context, "maxVersion", sysConfig.appVersion.maxVersion);
            PrefsUtil.putString(context, "isForceUpdate", sysConfig.appVersion.isForceUpdate);
            PrefsUtil.putString(context, "downloadUrl", sysConfig.appVersion.downloadUrl);
            // Each put commits on its own, so if a later step throws, the keys already written
            // stay in place.
            PrefsUtil.putLong2(context, "investamountlow", sysConfig.investAmountLow);
            PrefsUtil.putLong2(context, "investamounthigh", sysConfig.investAmountHigh);
            PrefsUtil.putInt(context, "excapitalAmountReg", sysConfig.excapitalAmountReg);
            PrefsUtil.putInt(context, "excapitalDayReg", sysConfig.excapitalDayReg);
            PrefsUtil.putInt(context, "excapitalInvMax", sysConfig.excapitalInvMax);
            PrefsUtil.putInt(context, Constants.KEY_EXCAPITAL_INV_FIRST, sysConfig.excapitalInvFirst);
            PrefsUtil.putInt(context, "excapitalDayInv", sysConfig.excapitalDayInv);
            PrefsUtil.putFloat(context, "excapitalAmountShr", sysConfig.excapitalAmountShr);
            PrefsUtil.putInt(context, "excapitalDayShr", sysConfig.excapitalDayShr);
            PrefsUtil.putInt(context, "withdrawHigh", sysConfig.withdrawHigh);
            PrefsUtil.putString(context, Constants.KEY_INC_RATE_MAX, sysConfig.incRateMax);
            PrefsUtil.putInt(context, "withdrawHigh", sysConfig.withdrawHigh);
            PrefsUtil.putFloat(context,"cashFreeLimit", sysConfig.cashFreeLimit);
            PrefsUtil.putFloat(context,"cashFee", sysConfig.cashFee);
            // When recommend is absent its keys are not written, so values saved by an earlier
            // load stay as they were.
            if (sysConfig.recommend != null){
                PrefsUtil.putInt(context, Constants.KEY_MAX_INCOME, sysConfig.recommend.maxIncome);
                PrefsUtil.putInt(context, Constants.KEY_MAX_INCOME_DAY, sysConfig.recommend.maxIncomeDay);
                PrefsUtil.putInt(context, Constants.KEY_STATUS, sysConfig.recommend.status);
                PrefsUtil.putInt(context, Constants.KEY_END_DURATION, sysConfig.recommend.endDuration);
                PrefsUtil.putInt(context, Constants.KEY_START_DURATION, sysConfig.recommend.startDuration);
                PrefsUtil.putFloat(context, Constants.KEY_MAX_EXCAPITAL_AMOUNT, sysConfig.recommend.maxExcapitalAmount);
            }
            PrefsUtil.putInt(context, Constants.KEY_EXCAPITAL_INV_FIRST, sysConfig.excapitalInvFirst);
            PrefsUtil.putInt(context, Constants.KEY_EXCAPITAL_LIMIT_INV, sysConfig.excapitalLimitInv);
            // Runs only after every write above has committed, so the listener can read all of the
            // values back through PrefsUtil.
            if (this.listener != null) {
                this.listener.onSysConfigLoaded();
            }
        }
    }


}
