/*
 * Stand-in for the device SDK's mesh listener: which nodes of a mesh are online or offline, and
 * the gateway that told it; a mesh run's end and its errors.
 */
package com.calverex.smart.sdk.api;

import java.util.List;

public interface IMeshDevListener {
    default void onStatusChanged(List<String> onlines, List<String> offlines, String fromGwId) {
    }

    default void onFinished(String meshId, String devId, int devType) {
    }

    default void onError(String meshId, String devId, String code, String err) {
    }
}
