/*
 * Calls onSetPswSuccess on the activity held by the result listener, once the one-second delay
 * after the success toast has passed.
 */
package com.britelio.jrjia.activity.user;

class SetTradePswDelayedRunnable implements Runnable {
    final SetTradePswResultListener parent;

    SetTradePswDelayedRunnable(SetTradePswResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.onSetPswSuccess();
    }
}
