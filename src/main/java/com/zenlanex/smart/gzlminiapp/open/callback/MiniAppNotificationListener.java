/*
 * Hears a mini app's notification of the name it registered for, with its payload.
 */
package com.zenlanex.smart.gzlminiapp.open.callback;

public interface MiniAppNotificationListener {
    void onNotificationReceived(String eventName, Object payload);
}
