package com.britelio.jrjia.common.pay;

import org.json.JSONObject;

/**
 * 校验支付结果的签名
 */
public class PayResultChecker {

    public static final int NO_SIGN = 0;
    public static final int SIGN_ERROR = 1;
    public static final int SIGN_OK = 2;

    private final JSONObject result;

    public PayResultChecker(JSONObject result) {
        this.result = result;
    }

    /**
     * @return SIGN_OK (2) 时签名有效
     */
    public int check(String orderKey) {
        String sign = result.optString("sign");
        if (sign.length() == 0) {
            return NO_SIGN;
        }
        String expected = PaySigner.getInstance().sign(PayHelper.buildSignContent(result), orderKey);
        return sign.equalsIgnoreCase(expected) ? SIGN_OK : SIGN_ERROR;
    }
}
