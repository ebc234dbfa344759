/*
 * Serialises a PayOrder to JSON, parses JSON text, and builds the sorted k=v&k=v content that
 * PaySigner signs. PayResultChecker reuses the JSONObject overload on a payment result. The order
 * goes through a JSON round trip so that orders and results are flattened the same way.
 */
package com.britelio.jrjia.common.pay;

import com.britelio.jrjia.common.models.PayOrder;
import com.britelio.jrjia.common.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * 支付订单与支付结果的 JSON 工具
 */
public class PayHelper {

    public static String toJsonString(PayOrder payOrder) {
        return JsonUtils.toJson(payOrder);
    }

    /**
     * 待签名串：除 sign 外所有非空字段按字段名升序拼成 "k=v&k=v"
     */
    public static String buildSignContent(PayOrder payOrder) {
        return buildSignContent(parseJson(toJsonString(payOrder)));
    }

    static String buildSignContent(JSONObject json) {
        // A TreeSet sorts keys in String natural order, so {b:2, a:1, sign:x} yields a=1&b=2.
        TreeSet<String> keys = new TreeSet<String>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = json.optString(key);
            if ("sign".equals(key) || value.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * 无法解析时返回空对象，结果按支付失败处理
     */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
