/*
 * Stand-in for the device SDK's request builder: a cloud call's parameters by its API name and
 * version, signed with the session when asked.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.smart.android.network.ThingApiParams;

public final class ApiParamsFactory {
    private ApiParamsFactory() {
    }

    public static com.calverex.smart.android.base.ApiParams create(String apiName, String version, boolean session) {
        com.calverex.smart.android.base.ApiParams params = new com.calverex.smart.android.base.ApiParams(apiName, version);
        params.setSessionRequire(session);
        return params;
    }

    public static ThingApiParams createApiParams(String name, String apiName, String version, boolean session, Object listener) {
        ThingApiParams params = new ThingApiParams(apiName, version);
        params.setSessionRequire(session);
        return params;
    }
}
