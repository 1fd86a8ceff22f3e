/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): told of a page's load, first screen, updates and errors.
 */
package com.zenlafen.tasm;

public abstract class LynxViewClient {
    public void onPageStart(String url) {
    }

    public void onLoadSuccess() {
    }

    public void onLoadFailed(String message) {
    }

    public void onFirstScreen() {
    }

    public void onRuntimeReady() {
    }

    public void onUpdateDataWithoutChange() {
    }

    public void onReceivedError(LynxError error) {
    }
}
