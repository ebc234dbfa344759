/*
 * A stateless signer shared through one static instance. PayResultChecker uses it to recompute a
 * result's signature.
 */
package com.britelio.jrjia.common.pay;

import com.britelio.jrjia.common.utils.CommonUtil;

/**
 * MD5 签名：md5(待签名串 + "&key=" + 订单密钥)
 */
public class PaySigner {

    private static final PaySigner instance = new PaySigner();

    public static PaySigner getInstance() {
        return instance;
    }

    public String sign(String content, String key) {
        return CommonUtil.md5(content + "&key=" + key);
    }
}
