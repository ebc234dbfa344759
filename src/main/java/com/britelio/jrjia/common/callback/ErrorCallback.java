/*
 * Single callback asking the implementer to build its root layout.
 */
package com.britelio.jrjia.common.callback;

public interface ErrorCallback {
    void initRootLayout();
}
