/* The answer of a region (service area) check or switch: a value, or an error code with its text. */
package com.calverex.smart.personal.change.service.area.api;

public interface ISwitchServiceResultListener<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMsg);
}
