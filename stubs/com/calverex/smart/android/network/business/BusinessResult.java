/*
 * Stand-in for the device SDK's answer of a synchronous request: the response, the parsed result
 * and the API name.
 */
package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

public class BusinessResult<T> {
    private final BusinessResponse bizResponse;
    private final T bizResult;
    private final String apiName;

    public BusinessResult(BusinessResponse bizResponse, T bizResult, String apiName) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
        this.apiName = apiName;
    }

    public BusinessResponse getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }

    public String getApiName() {
        return apiName;
    }
}
