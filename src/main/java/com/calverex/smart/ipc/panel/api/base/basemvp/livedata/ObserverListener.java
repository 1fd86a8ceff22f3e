/*
 * Hears the values of the live-data keys a presenter observes (LiveDataObserver hands on each one
 * with its key); a presenter overrides it for the keys it registered.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

public interface ObserverListener {
    default void onObserverChanged(String key, Object value, LiveDataObserver observer) {
    }
}
