/*
 * Immutable event holding one boolean, passed as binded and returned by getIsBinded().
 */
package com.britelio.jrjia.common.models.event;

public class BankCardBindStatusEvent {
    private boolean hasBinded;

    public BankCardBindStatusEvent(boolean binded) {
        this.hasBinded = binded;
    }

    public boolean getIsBinded() {
        return hasBinded;
    }
}
