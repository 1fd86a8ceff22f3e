/*
 * Stand-in for the device SDK's ITuyaGetHomeListCallback (com.tuya, not served): hears the list of the user's homes.
 */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface ITuyaGetHomeListCallback {
    void onSuccess(List<HomeBean> homeBeans);

    void onError(String errorCode, String error);
}
