/*
 * Stand-in for the device SDK's parameters of one cloud API call, under the name most callers
 * create it by: a ThingApiParams.
 */
package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ApiParams(String apiName, String apiVersion, String key, Object value) {
        super(apiName, apiVersion, key, value);
    }
}
