/*
 * Callback that reports a single boolean support result from a bind step.
 */
package com.solvivik.smart.nfc.listener;

public interface OnBindLister {
    void onBindResult(boolean isSupport);
}
