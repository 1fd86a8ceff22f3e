/*
 * Stand-in for the SDK's third-party tool start step (its shrunk a(), DeferredInitTask's step 18).
 * The third-party tools are not here: it does nothing.
 */
package com.calverex.smart.android.thirdparty.duck;

public final class ThirdPartyTool {
    private ThirdPartyTool() {
    }

    public static void a() {
    }
}
