/*
 * Builds and posts an encrypted request for an SMS verification code. sendCode saves its
 * arguments, encrypts a query-style payload with the user's private key and posts it with success
 * and failure callbacks. When this sender serves as the ErrorCallback for a token lookup,
 * initRootLayout replays sendCode with the saved arguments.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ErrorCallback;
import com.britelio.jrjia.common.models.SysConfig;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

/**
 * Description: 发送验证码
 */
public class SmsCodeSender implements ErrorCallback {

    /**
     * Saved by sendCode so initRootLayout can resend the same request.
     */
    Context context;
    String phone;
    String vcodeType;

    public void sendCode(Context context, String phone, String vcodeType) {
        this.context = context;
        this.phone = phone;
        this.vcodeType = vcodeType;

        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("ctype", "4");

        String encryptedVData = "";
        String vData;
        // Types "0" and "1" identify the device and the phone; type "2" identifies the signed-in
        // user by id and token. Any other type sends an empty ctext. For example, type "1"
        // encrypts "udid=<udid>&mobile=<phone>&vcodeType=1&ts=".
        if ("0".equals(vcodeType) || "1".equals(vcodeType)) {
            try {
                String udid = CommonUtil.getUdid(context);
                vData = "udid=" + udid + "&mobile=" + phone + "&vcodeType=" + vcodeType + "&ts=";
                encryptedVData = AesCipher.encrypt(UserSession.getPrivateKey(context), vData);
            }
            catch (Exception e) {
                // On an encryption failure the exception is reported to Bugly, and the request
                // still goes out with ctext empty.
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
        }

        if ("2".equals(vcodeType)) {
            // This sender is passed as the callback, which is how initRootLayout can be reached.
            String token = UserSession.getToken(context, this);
            if ("".equalsIgnoreCase(token)) {
                CrashReport.postCatchedException(
                        new Throwable("需要刷新token的接口是：12001"));
                // With no token the request is not sent at all.
                return;
            }

            try {
                String userId = UserSession.getUserId(context);
                vData = "uid=" + userId + "&tk=" + token + "&vcodeType=" + vcodeType + "&ts=";
                encryptedVData = AesCipher.encrypt(UserSession.getPrivateKey(context), vData);
            }
            catch (Exception e) {
                CrashReport.postCatchedException(new Throwable(e.getMessage()));
            }
        }
        postParams.put("ctext", encryptedVData);

        NetRequests.requestPost(false,
                context.getClass().toString(),
                ApiConfig.CODE_12001,
                new SmsSendSuccessCallback(this, context),
                new SmsSendFailureCallback(this, context),
                ApiConfig.getVerifyCodeUrl(),
                ApiConfig.getVerifyCodeUrl(),
                SysConfig.class,
                postParams);
    }

    @Override
    public void initRootLayout() {
        sendCode(context, phone, vcodeType);
    }
}
