/*
 * Immutable event holding a single boolean update flag, fixed when it is constructed.
 */
package com.britelio.jrjia.common.models.event;

/**
 * web分享事件
 */
public class WebShareEvent {
    private boolean isUpdate;

    public WebShareEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }
}
