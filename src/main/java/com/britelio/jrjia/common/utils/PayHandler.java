/*
 * Drives one payment. pay() decrypts the server's encrypted order with the session private key,
 * parses it into an OrderInfo, builds and signs a PayOrder, and hands its JSON to SecurePayer
 * along with a PayResultHandler bound to this object. The result arrives later on that handler,
 * which reads and writes this object's package-visible fields, so pay() must set them before the
 * payer starts. If decryption or parsing fails, the callback gets a failure at once and a
 * one-button error dialog is shown.
 */
package com.britelio.jrjia.common.utils;

import android.app.Activity;
import android.os.Handler;

import com.britelio.jrjia.common.AesCipher;
import com.britelio.jrjia.common.callback.ResultCallback;
import com.britelio.jrjia.common.models.OrderInfo;
import com.britelio.jrjia.common.models.PayOrder;
import com.britelio.jrjia.common.pay.PayHelper;
import com.britelio.jrjia.common.pay.PaySigner;
import com.britelio.jrjia.common.pay.SecurePayer;
import com.britelio.jrjia.dialog.CommonDialog;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class PayHandler implements ConfirmListener {

    String paySn;
    Activity activity;
    String retMsg;
    String retCode;
    String orderKey;

    ResultCallback callback;
    /**
     * Created during construction, so the handler binds to this instance and to the constructing
     * thread's Looper; that thread must have one.
     */
    private Handler handler = createHandler();

    public void pay(Activity activity, OrderInfo orderInfo, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.paySn = orderInfo.paysn;
        String content = "";
        OrderInfo tempOrderInfo;
        try {
            content = AesCipher.decrypt(UserSession.getPrivateKey(activity),orderInfo.ctext);
            tempOrderInfo = JsonUtils.fromJson(content, OrderInfo.class);
            // A null parse result is turned into an exception so it takes the same failure path as
            // a decryption error.
            if (tempOrderInfo == null) {
                throw new IllegalArgumentException(content);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("解密参数错误"));
            retCode = "1080";
            retMsg = "APP处理失败，未发起连连支付请求";
            // On this path paySn is still the outer order's paysn, because the decrypted no_order
            // was never read.
            callback.onResult(false, retCode, retMsg, paySn);
            CommonDialog commonDialog = CommonDialog.getInstance();
            commonDialog.show(activity,retMsg + "\n交易状态码:"+ retCode + "\n任何问题请拨打\n官方客服电话：400-000-0000",this);
            commonDialog.hideCancelButton();
            return;
        }
        this.orderKey = tempOrderInfo.order_key;
        this.paySn = tempOrderInfo.no_order;
        String payOrder = PayHelper.toJsonString(buildPayOrder(tempOrderInfo));
        // The 1 is the message code; PayResultHandler acts only on what == 1.
        new SecurePayer().pay(payOrder, handler, 1, activity, false);
    }

    /**
     * Splits on '&' and then on the first '=' only, so "a=1&b&c=x=y" gives {a=1, c=x=y}. The token
     * b is dropped because it has no '=', a repeated key keeps its last value, and values are not
     * URL-decoded.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> query_pairs = new HashMap<String, String>();
        StringTokenizer st = new StringTokenizer(query, "&");
        String temp = "";
        while (st.hasMoreTokens()) {
            temp = st.nextToken();
            int loc = temp.indexOf('=');
            if (loc != -1) {
                query_pairs.put(temp.substring(0, loc), temp.substring(loc + 1, temp.length()));
            }
        }
        return query_pairs;
    }

    private Handler createHandler() {
        return new PayResultHandler(this);
    }

    @Override
    public void confirm() {
    }

    private PayOrder buildPayOrder(OrderInfo orderInfo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateTime = sdf.format(new Date());
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner("101001");
        payOrder.setNo_order(orderInfo.no_order);
        payOrder.setDt_order(orderInfo.dt_order);
        payOrder.setName_goods(orderInfo.name_goods);
        payOrder.setNotify_url(orderInfo.notify_url);
        payOrder.setSign_type("MD5");
        payOrder.setValid_order(orderInfo.valid_order);
        payOrder.setUser_id(orderInfo.user_id);
        payOrder.setId_no(orderInfo.id_no);
        payOrder.setAcct_name(orderInfo.acct_name);
        payOrder.setMoney_order(orderInfo.money_order);
        payOrder.setCard_no(orderInfo.card_no);
        payOrder.setNo_agree(orderInfo.no_agree);
        payOrder.setRisk_item(orderInfo.risk_item);
        payOrder.setOid_partner(orderInfo.oid_partner);
        // The signature covers only the fields set above, so any field set after this line is left
        // out of it.
        String payOrderStr = PayHelper.buildSignContent(payOrder);
        payOrder.setSign(PaySigner.getInstance().sign(payOrderStr, orderInfo.order_key));
        return payOrder;
    }
}
