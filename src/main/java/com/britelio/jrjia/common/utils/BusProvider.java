/*
 * Wraps one process-wide Otto Bus behind static register, unregister and post calls, so every
 * subscriber and poster shares the same instance; the default Bus requires these calls on the main
 * thread.
 */
package com.britelio.jrjia.common.utils;

import com.squareup.otto.Bus;

public class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    private static Bus getBus() {
        return BUS;
    }

    public static void register(Object object) {
        getBus().register(object);
    }

    public static void unregister(Object object) {
        getBus().unregister(object);
    }

    public static void post(Object object) {
        getBus().post(object);
    }

}
