/*
 * The result of the native signature check (JNICLibrary).
 */
package com.calverex.smart.security.callback;

public interface ICheckCallback {
    enum CheckStatus {
        CHECK_SUCCESS,
        CHECK_FAILED
    }

    void onCheckResult(CheckStatus checkStatus);
}
