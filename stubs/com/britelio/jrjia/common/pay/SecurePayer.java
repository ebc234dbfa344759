package com.britelio.jrjia.common.pay;

// Stand-in for the payment provider's SDK entry (a billing stand-in): no provider is reached, so
// every order is answered as cancelled by the user. Only test code may install a paid answer.

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayer {

    /**
     * Gives the provider's result JSON for an order JSON.
     */
    public interface Answer {
        String answer(String orderJson);
    }

    /**
     * The payment is cancelled by the user: ret_code 1006, no result_pay.
     */
    public static final Answer UNPAID = new Answer() {
        @Override
        public String answer(String orderJson) {
            JSONObject result = new JSONObject();
            try {
                result.put("ret_code", "1006");
                result.put("ret_msg", "用户中途取消支付");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return result.toString();
        }
    };

    /**
     * The answer pay() gives; tests may replace it.
     */
    public static Answer answer = UNPAID;

    /**
     * Posts the answer for the order to the handler as message {@code what}, obj = result JSON.
     * The message is delivered later on the handler's thread.
     *
     * @return true, the payment was started.
     */
    public boolean pay(String orderJson, Handler handler, int what, Activity activity, boolean isTest) {
        handler.obtainMessage(what, answer.answer(orderJson)).sendToTarget();
        return true;
    }
}
