/*
 * Parses a weather JSON array from the SDK into WeatherDataBean items and posts them to
 * viewModel.weatherLiveData. Empty results are ignored and errors only logged; viewModel must be
 * set before use.
 */
package com.solvivik.sq_home.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.utils.LgUtil;

public class WeatherDataCallbackHandler implements ITuyaDataCallback<String> {
    public HomeViewModel viewModel;

    @Override
    public void onSuccess(String result) {
        LgUtil.logDebug(result);
        if (TextUtils.isEmpty(result)) return;
        viewModel.weatherLiveData.postValue(JSON.parseArray(result, WeatherDataBean.class));
    }

    @Override
    public void onError(String errorCode, String errMsg) {
        LgUtil.logDebug("onResponseException" + errMsg);
    }
}
