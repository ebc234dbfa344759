package com.britelio.jrjia.widget;

/**
 * 倒计时，与系统 CountDownTimer 用法相同：start() 开始，cancel() 取消，
 * 每隔 countDownInterval 回调 onTick，结束时回调 onFinish。
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
