/* Stand-in for the network layer's parameters of one cloud API call: the same as ThingApiParams. */
package com.calverex.smart.android.network;

public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
