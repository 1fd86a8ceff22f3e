/*
 * Stand-in for the device SDK's callback of the app's common service settings.
 */
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean commonConfigBean);

    void onError(String errorCode, String errorMessage);
}
