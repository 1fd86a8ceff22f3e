/*
 * Stand-in for the device SDK's mesh listener: which nodes of a mesh are online or offline, and
 * the gateway that told it.
 */
package com.calverex.smart.sdk.api;

import java.util.List;

public interface IMeshDevListener {
    void onStatusChanged(List<String> onlines, List<String> offlines, String fromGwId);
}
