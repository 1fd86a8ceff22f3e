/* Stand-in for the scene SDK's result callback: a call's result, or its error code and message. */
package com.calverex.smart.scene.api;

public interface IResultCallback<T> {
    void onError(String errorCode, String errorMessage);

    void onSuccess(T result);
}
