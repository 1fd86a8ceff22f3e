/*
 * Stand-in for the Honor push SDK's shrunk client steps (c_2; app.push.callbacks.HonorPushTask runs
 * c and d). There is no Honor push service here, so the steps have nothing to do.
 */
package com.hihonor.push.sdk;

public final class c_2 {
    public static void c(c_2 client) {
    }

    public static void d(c_2 client) {
    }
}
