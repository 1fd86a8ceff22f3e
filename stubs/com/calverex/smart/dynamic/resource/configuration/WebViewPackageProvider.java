/*
 * Stand-in for the dynamic resource SDK's WebView package provider start step (its shrunk a(),
 * DeferredInitTask's step 19). The dynamic resource SDK is not here: it does nothing.
 */
package com.calverex.smart.dynamic.resource.configuration;

public final class WebViewPackageProvider {
    private WebViewPackageProvider() {
    }

    public static void a() {
    }
}
