/*
 * Callbacks that a pattern view uses to report drawn codes and check results.
 */
package com.britelio.jrjia.widget.patternlock;

public interface GestureCallBack {
    public void onGestureInputCode(String inputCode);

    public void checkSuccess();

    public void checkFailed();
}
