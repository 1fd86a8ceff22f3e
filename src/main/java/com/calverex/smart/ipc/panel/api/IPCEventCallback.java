/*
 * Receives the camera module's events (such as the app coming to the foreground).
 */
package com.calverex.smart.ipc.panel.api;

public interface IPCEventCallback<T> {
    void onResult(T event);
}
