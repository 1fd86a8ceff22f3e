/*
 * Stand-in for the device SDK's listener of a Matter discovery: a device found, or an error.
 */
package com.calverex.sdk.matter.activator;

import com.calverex.smart.sdk.bean.ThingMatterDiscovery;

public interface IDynamicDiscoveryListener {
    void onFound(ThingMatterDiscovery discovery);

    void onError(String errorCode, String errorMsg);
}
