/*
 * Part of the device SDK stand-in (com.tuya, not served): a device-cloud API call, its name, version
 * and post data; the newer SDK's ThingApiParams.
 */
package com.tuya.smart.android.network;

public class TuyaApiParams extends com.calverex.smart.android.network.ThingApiParams {
    public TuyaApiParams() {
        this(null, "1.0");
    }

    public TuyaApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
