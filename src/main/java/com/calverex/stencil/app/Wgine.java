/*
 * The app's identity towards the device cloud: its client id (the app key the SDK is started with),
 * which third-party pages take as "clientId".
 */
package com.calverex.stencil.app;

public final class Wgine {
    public static String appId = "evteriasmart";

    private Wgine() {
    }
}
