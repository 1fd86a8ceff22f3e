/*
 * Stand-in for the Youzan shop SDK (vendor, not served): hears the outcome of a shop sign-in.
 */
package com.youzan.androidsdk;

public interface YzLoginCallback {
    void onSuccess(YouzanToken token);

    void onFail(String error);
}
