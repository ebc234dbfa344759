/*
 * Immutable event pairing a boolean, read through hasDraw(), with the incRate string; both are set
 * once.
 */
package com.britelio.jrjia.common.models.event;

public class DrawEvent {
    private boolean hasDraw;
    private String incRate;

    public DrawEvent(boolean hasDraw, String incRate) {
        this.hasDraw = hasDraw;
        this.incRate = incRate;
    }

    public boolean hasDraw() {
        return hasDraw;
    }

    public String getIncRate() {
        return incRate;
    }
}
