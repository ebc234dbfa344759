/*
 * Checks form input before it is used. Each check returns false after showing a toast for the
 * first rule that fails, and true when none fails. The blank check always comes before the format
 * check, so empty input gets the "empty" message rather than the "invalid" one. The rules delegate
 * to CommonUtil's isBlank, pattern methods and network test.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;

import com.britelio.jrjia.R;

public class InputValidator {


    public static boolean checkPhone(Context context, String phone) {
        boolean result = true;
        if (CommonUtil.isBlank(phone)) {
            ToastUtil.show(context, context.getString(R.string.txt_phone_empty_error_tips));
            result = false;
        } else if (!CommonUtil.isPhoneNumber(phone)) {
            ToastUtil.show(context, context.getString(R.string.txt_phone_error_tips));
            result = false;
        }

        return result;
    }

    /**
     * Only rejects blank input; no length or character rule is applied here.
     */
    public static boolean checkPassword(Context context, String password) {
        boolean result = true;
        if (CommonUtil.isBlank(password)) {
            ToastUtil.show(context, context.getString(R.string.txt_psw_empty_error_tips));
            result = false;
        }

        return result;
    }

    public static boolean checkIdNo(Context context, String idNo) {
        boolean result = true;
        if (CommonUtil.isBlank(idNo)) {
            ToastUtil.show(context, context.getString(R.string.txt_idno_empty_error_tips));
            result = false;
        } else if (!CommonUtil.isIdCardNumber(idNo)) {
            ToastUtil.show(context, context.getString(R.string.txt_idno_error_tips));
            result = false;
        }

        return result;
    }

    /**
     * A non-blank card number must also be 12 to 20 digits, per CommonUtil.isNumericCode.
     */
    public static boolean checkBankCard(Context context, String bankCard) {
        boolean result = true;
        if (CommonUtil.isBlank(bankCard)) {
            ToastUtil.show(context, context.getString(R.string.bankcard_txt_card_hint));
            result = false;
        } else if (!CommonUtil.isNumericCode(bankCard)) {
            ToastUtil.show(context, context.getString(R.string.txt_cardno_error_tips));
            result = false;
        }

        return result;
    }

    public static boolean checkNetwork(Context context) {
        boolean result = true;
        if (!CommonUtil.isNetworkConnected(context)) {
            ToastUtil.show(context, "网络连接失败，请稍后再试");
            result = false;
        }

        return result;
    }
}
