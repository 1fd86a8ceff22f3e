/*
 * Stand-in for the device SDK's connection status analysis start step (its shrunk bdpdqbp(), run
 * by DeferredInitTask's step 14). The SDK's connection statistics are not here: it does nothing.
 */
package com.calverex.sdk.device.analysis;

public final class ConnectStatusManager$pdqppqb {
    private ConnectStatusManager$pdqppqb() {
    }

    public static void bdpdqbp() {
    }
}
