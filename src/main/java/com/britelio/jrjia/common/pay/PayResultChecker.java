/*
 * Recomputes a payment result's signature with the order key and compares it with the result's own
 * sign field.
 */
package com.britelio.jrjia.common.pay;

import org.json.JSONObject;

/**
 * 校验支付结果的签名
 */
public class PayResultChecker {

    private final JSONObject result;

    public PayResultChecker(JSONObject result) {
        this.result = result;
    }

    /**
     * @return 2 时签名有效，0 无签名，1 签名错误
     */
    public int check(String orderKey) {
        String sign = result.optString("sign");
        if (sign.length() == 0) {
            return 0;
        }
        String expected = PaySigner.getInstance().sign(PayHelper.buildSignContent(result), orderKey);
        // Case is ignored, so an upper-case hex signature still matches.
        return sign.equalsIgnoreCase(expected) ? 2 : 1;
    }
}
