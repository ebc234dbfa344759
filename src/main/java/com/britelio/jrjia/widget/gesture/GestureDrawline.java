package com.britelio.jrjia.widget.gesture;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.widget.patternlock.GestureCallBack;

/**
 * 手势密码的校验：把 patternlock 的回调转成本包的名字。验证时比较的是输入的 MD5，
 * 与 GestureEditActivity 保存的形式一致。
 */
public class GestureDrawline implements GestureCallBack {

    /**
     * Receives the drawn code in edit mode, or the result of the check in verify mode.
     */
    public interface GestureCallBack {
        /**
         * 用户设置/输入了手势密码
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 代表用户绘制的密码与传入的密码相同
         */
        void checkedSuccess();

        /**
         * 代表用户绘制的密码与传入的密码不相同
         */
        void checkedFail();
    }

    final boolean isVerify;
    final String password;
    final GestureCallBack callBack;

    /**
     * passWord is the stored CommonUtil.md5 of the pattern; it is only used when isVerify is true.
     */
    GestureDrawline(boolean isVerify, String passWord, GestureCallBack callBack) {
        this.isVerify = isVerify;
        this.password = passWord;
        this.callBack = callBack;
    }

    @Override
    public void onGestureInputCode(String inputCode) {
        if (!isVerify) {
            callBack.onGestureCodeInput(inputCode);
        } else if (CommonUtil.md5(inputCode).equals(password)) {
            callBack.checkedSuccess();
        } else {
            callBack.checkedFail();
        }
    }

    // PatternView is built in edit mode, so it never checks and these are never called.
    @Override
    public void checkSuccess() {
    }

    @Override
    public void checkFailed() {
    }
}
