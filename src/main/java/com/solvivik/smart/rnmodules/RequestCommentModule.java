/*
 * Exposes an HTTP request helper to React Native JavaScript, and as a lifecycle listener reports
 * dwell-time analytics for the device whose id the hosting activity carries. The constructor
 * registers the module with the React context, so onHostResume and onHostDestroy are delivered to
 * it. Both callbacks read the "devId" intent extra, look up the cached DeviceBean and pass its
 * product id to BuriedPointManager. request converts the JS params map, sends a GET or POST, and
 * settles the JS promise from one shared Retrofit callback.
 */
package com.solvivik.smart.rnmodules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.manager.BuriedPointManager;
import com.solvivik.smart.utils.RNDataUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCommentModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * When the context is null, registration is skipped and no lifecycle callbacks ever reach this
     * module.
     */
    public RequestCommentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "RequestCommentModule";
    }

    @Override
    public void onHostDestroy() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
           return;
        }
        // The device id comes from the hosting activity's launch intent. Without an activity or a
        // matching cached device, no dwell time is reported.
        String devId = currentActivity.getIntent().getStringExtra("devId");
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        BuriedPointManager.getInstance().reportDwellTime(deviceBean.getProductId());
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
        Activity currentActivity = getCurrentActivity();
        // productId stays empty when there is no activity or no cached device. onResume is still
        // called in that case, with the empty id and a possibly null activity.
        String productId = "";
        if (currentActivity != null) {
            String devId = currentActivity.getIntent().getStringExtra("devId");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            productId = deviceBean != null ? deviceBean.getProductId() : "";
        }
        BuriedPointManager.getInstance().onResume(productId,currentActivity);
    }

    @ReactMethod
    public void request(String method, String url, ReadableMap params, Promise promise) {
        HashMap<String, Object> data = RNDataUtil.toHashMap(params);
        // Both branches below enqueue with this one callback, so every outcome either resolves or
        // rejects the promise. All rejections use code "404", whatever the real cause.
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.body() == null){
                    promise.reject("404", "Failed");
                }else {
                    try {
                        // string() reads the whole body into memory and can throw an IOException;
                        // the catch turns that into a rejection carrying the exception message.
                        String result = response.body().string();
                        promise.resolve(result);
                    } catch (Exception e) {
                        promise.reject("404", e.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                promise.reject("404", t.getMessage());
            }
        };
        // Matching ignores case and uses Locale.ROOT, so locale rules such as the Turkish dotless
        // i cannot change the comparison. Any other value, for example "PUT" or "post", is sent as
        // POST.
        if (method.toLowerCase(Locale.ROOT).equals("get")){
            Call<ResponseBody> response = RetrofitUtil.getApiService().requestGet(url, data);
            response.enqueue(callback);
        }else {
            Call<ResponseBody> response = RetrofitUtil.getApiService().requestPost(url, data);
            response.enqueue(callback);
        }

    }
}
