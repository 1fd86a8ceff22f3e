/*
 * Stand-in for the network SDK's network monitor: its three deferred start steps (shrunk d(), b()
 * and c(), DeferredInitTask's steps 15 to 17). The SDK's monitor is not here: they do nothing.
 */
package com.calverex.smart.android.network.manager;

public final class ThingNetworkMonitor {
    private ThingNetworkMonitor() {
    }

    public static void b() {
    }

    public static void c() {
    }

    public static void d() {
    }
}
