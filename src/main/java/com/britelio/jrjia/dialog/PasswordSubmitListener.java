package com.britelio.jrjia.dialog;

import android.view.View;

/**
 * onSubmit receives the trimmed password that passed checkPassword. Both buttons stay disabled
 * until enableButtons is called.
 */
public interface PasswordSubmitListener {

    /**
     * 用户输入密码完毕提交的时候
     *
     * @param password 密码
     * @param view     点击的按钮
     */
    void onSubmit(String password, View view);

}
