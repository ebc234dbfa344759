/*
 * Immutable event holding one boolean, passed as finish and returned by isFinished().
 */
package com.britelio.jrjia.common.models.event;

public class RegisterEvent {
    private boolean registerFinished;

    public RegisterEvent(boolean finish) {
        this.registerFinished = finish;
    }

    public boolean isFinished() {
        return registerFinished;
    }
}
