package com.britelio.jrjia.widget;

/**
 * 获取验证码的回调，由使用 TextEditView 验证码按钮的页面实现
 */
public interface CodeListener {
    /**
     * Called when the user taps the code cell (tv_code). The page then calls
     * TextEditView.sendCode with the phone number and the code type.
     */
    void sendCode();
}
