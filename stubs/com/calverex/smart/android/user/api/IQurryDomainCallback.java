/*
 * Stand-in for the device SDK's business-domain query callback: the domain, or an error.
 */
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String code, String error);
}
