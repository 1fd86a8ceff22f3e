/*
 * Receives a weather JSON string from the SDK, stores its "city.id" value in preferences and posts
 * the parsed WeatherBean to viewModel.currentWeatherLiveData. Empty results are ignored, and
 * viewModel must be assigned before the callback fires.
 */
package com.solvivik.sq_home.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCallbackHandler implements ITuyaDataCallback<String> {
    public HomeViewModel viewModel;

    @Override
    public void onSuccess(String result) {
        LgUtil.logDebug(result);
        if (TextUtils.isEmpty(result)) return;
        try {
            JSONObject obj = new JSONObject(result);
            // org.json treats "city.id" as one literal key; if it is missing, the JSONException is
            // only printed and the bean is still posted.
            SharedPreferenceUtil.getInstance().put("city_id", obj.getString("city.id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewModel.currentWeatherLiveData.postValue(JSON.parseObject(result, WeatherBean.class));
    }

    @Override
    public void onError(String errorCode, String errMsg) {
        LgUtil.logDebug("onResponseException" + errMsg);
    }
}
