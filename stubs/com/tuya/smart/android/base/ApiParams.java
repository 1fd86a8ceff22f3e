/*
 * Part of the device SDK stand-in (com.tuya, not served): the SDK's ApiParams, a TuyaApiParams.
 */
package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

public class ApiParams extends TuyaApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
