/*
 * Interprets the payer's reply for its owning PayHandler. It parses the reply JSON, stores
 * ret_code and ret_msg on the owner, and for codes 0000 and 2008 verifies the reply against the
 * owner's order key. It then reports success or failure through the owner's callback and shows a
 * one-button error dialog on each failure.
 */
package com.britelio.jrjia.common.utils;

import android.os.Handler;
import android.os.Message;

import com.britelio.jrjia.common.pay.PayHelper;
import com.britelio.jrjia.common.pay.PayResultChecker;
import com.britelio.jrjia.dialog.CommonDialog;

import org.json.JSONObject;

class PayResultHandler extends Handler {

    final PayHandler owner;

    PayResultHandler(PayHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String strRet = (String) msg.obj;
        JSONObject objContent = null;
        switch (msg.what) {
            case 1:
                objContent = PayHelper.parseJson(strRet);
                // optString yields "" for a missing key, so a reply without ret_code falls through
                // to the final failure branch.
                owner.retCode = objContent.optString("ret_code");
                owner.retMsg = objContent.optString("ret_msg");
                // 判断是否需要校验返回结果
                boolean needQuery = "0000".equals(owner.retCode) || "2008".equals(owner.retCode);

                // 校验结果不为 2 时直接提示支付失败
                if (needQuery && 2 != new PayResultChecker(objContent).check(owner.orderKey)) {
                    owner.callback.onResult(false, owner.retCode, owner.retMsg, owner.paySn);
                    CommonDialog commonDialog = CommonDialog.getInstance();
                    commonDialog.show(owner.activity,owner.retMsg + "\n交易状态码:" + owner.retCode + "\n任何问题请拨打\n官方客服电话：400-000-0000",owner);
                    commonDialog.hideCancelButton();
                    return;
                }

                // Codes 0000 and 2008 get here only after the checker returned 2. Code 0000 counts
                // as success only when result_pay is SUCCESS, in any letter case.
                if ("0000".equals(owner.retCode)) { // 支付成功
                    if ("SUCCESS".equalsIgnoreCase(objContent.optString("result_pay"))) {
                        owner.callback.onResult(true, owner.retCode, owner.retMsg, owner.paySn);
                    } else {
                        owner.callback.onResult(false, owner.retCode, owner.retMsg, owner.paySn);
                        CommonDialog commonDialog = CommonDialog.getInstance();
                        commonDialog.show(owner.activity,owner.retMsg + "\n交易状态码:" + owner.retCode + "\n任何问题请拨打\n官方客服电话：400-000-0000",owner);
                        commonDialog.hideCancelButton();
                    }
                } else if ("2008".equals(owner.retCode) && "PROCESSING".equalsIgnoreCase(objContent.optString("result_pay"))){
                    // 订单处理中
                    owner.callback.onResult(true, owner.retCode, owner.retMsg, owner.paySn);
                } else { // 其他情况一律视为支付失败，1006 时不显示客服电话
                    // Reached for every other code, including 2008 when result_pay is not
                    // PROCESSING. The processing case above reports true and shows no dialog.
                    owner.callback.onResult(false, owner.retCode, owner.retMsg, owner.paySn);
                    CommonDialog commonDialog = CommonDialog.getInstance();
                    commonDialog.show(owner.activity,owner.retMsg + "\n交易状态码:" + owner.retCode + ("1006".equals(owner.retCode) ? "" : "\n任何问题请拨打\n官方客服电话：400-000-0000"),owner);
                    commonDialog.hideCancelButton();
                }

                break;
            default:
                break;
        }
    }
}
