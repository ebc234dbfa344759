package com.britelio.jrjia.widget.gesture;

import android.content.Context;

import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.widget.patternlock.GesturePoint;
import com.britelio.jrjia.widget.patternlock.PatternDrawLine;

import java.util.List;

/**
 * 手势密码路径绘制。与 PatternDrawLine 画法相同，但验证时比较的是输入的 MD5，
 * 与 GestureEditActivity 保存的形式一致。
 */
public class GestureDrawline extends PatternDrawLine {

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

    /**
     * passWord is the stored CommonUtil.md5 of the pattern; it is only used when isVerify is true.
     */
    public GestureDrawline(Context context, boolean isVerify, String passWord,
                           List<GesturePoint> list, GestureCallBack callBack) {
        super(context, isVerify, passWord, list, new CallBackAdapter(callBack));
    }

    @Override
    protected boolean checkCode(String code) {
        return CommonUtil.md5(code).equals(password);
    }

    /**
     * Hands the pattern-lock callbacks on under this package's names.
     */
    static class CallBackAdapter implements com.britelio.jrjia.widget.patternlock.GestureCallBack {
        final GestureCallBack callBack;

        CallBackAdapter(GestureCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onGestureInputCode(String inputCode) {
            callBack.onGestureCodeInput(inputCode);
        }

        @Override
        public void checkSuccess() {
            callBack.checkedSuccess();
        }

        @Override
        public void checkFailed() {
            callBack.checkedFail();
        }
    }
}
