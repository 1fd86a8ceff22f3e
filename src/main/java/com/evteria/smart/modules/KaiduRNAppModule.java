/*
 * Gives React Native JavaScript four kinds of native access: requests through the Tuya SDK, raw
 * HTTP requests through Retrofit against a fixed base URL, user-behavior records, and the menu
 * currently stored in preferences. The promise-based methods settle their promise from an
 * asynchronous callback, so JavaScript gets its result only after the native request finishes.
 * recordUserBehavior takes no promise and returns nothing to JavaScript.
 */
package com.evteria.smart.modules;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.bean.UserBehaviorBean;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.RNDataUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KaiduRNAppModule extends ReactContextBaseJavaModule {

    public KaiduRNAppModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "KaiduRNAppModule";
    }

    @ReactMethod
    public void test() {
        Log.d("KaiduRNAppModule", "test: ");
    }

    /**
     * RN调用的api
     */
    @ReactMethod
    public void requestWithApi(String apiMethod, String apiName, ReadableMap data, Promise promise) {
        // The ReadableMap is converted to a plain map and the reply is requested as String.
        // Success resolves the raw response text, and failure rejects with the SDK's own error
        // code and message.
        TuyaHomeSdk.getRequestInstance().requestWithApiName(apiMethod, apiName, RNDataUtil.toMap(data), String.class, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                promise.resolve(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                promise.reject(errorCode, errorMessage);
            }
        });
    }

    /**
     * RN调用的接口
     */
    @ReactMethod
    public void request(String apiMethod, String apiName, ReadableMap data, Promise promise) {
        // One callback serves all four HTTP verbs. A response with a body resolves the body text
        // as a string, a success without one (such as 204) resolves "", an error status without
        // one rejects with its code and message, and a transport failure rejects with only the
        // throwable's message.
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        promise.resolve(body);
                        Log.e("test", "onResponse: " + body);
                    } else if (response.isSuccessful()) {
                        promise.resolve("");
                    } else {
                        promise.reject(String.valueOf(response.code()), response.message());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    promise.reject(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                promise.reject(t.getMessage());
            }
        };
        // A null data map is sent as an empty parameter map instead of being converted.
        HashMap map = new HashMap<>();
        if (data != null) {
            map = RNDataUtil.toMap(data);
        }

        // Only the exact lowercase names post, get, delete and put send a request. The path is
        // appended to Constant.miffyApiUrlUs, so apiName "user/info" targets that base followed by
        // user/info.
        if ("post".equals(apiMethod)) {
            RetrofitUtil.getApiService().requestPostApi(Constant.miffyApiUrlUs + apiName, map).enqueue(callback);
        } else if ("get".equals(apiMethod)) {
            RetrofitUtil.getApiService().requestGetApi(Constant.miffyApiUrlUs + apiName, map).enqueue(callback);
        } else if ("delete".equals(apiMethod)) {
            RetrofitUtil.getApiService().requestDeleteApi(Constant.miffyApiUrlUs + apiName, map).enqueue(callback);
        } else if ("put".equals(apiMethod)) {
            RetrofitUtil.getApiService().requestPutApi(Constant.miffyApiUrlUs + apiName, map).enqueue(callback);
        }
    }

    /**
     * RN调用的接口
     */
    @ReactMethod
    public void recordUserBehavior(ReadableMap readableMap) {
        if (readableMap == null) return;
        // Each field is copied from the JS map under its snake_case or devId key. The city id
        // comes from the city_id preference, with an empty default.
        UserBehaviorBean bean = new UserBehaviorBean();

        bean.data = readableMap.getString("data");
        bean.menuId = readableMap.getString("menu_id");
        bean.menuName = readableMap.getString("menu_name");
        bean.model = readableMap.getString("model");
        bean.temperature = readableMap.getString("temperature");
        bean.duration = readableMap.getString("duration");
        String devId = readableMap.getString("devId");
        bean.devId = devId;
        String locationCode = SharedPreferenceUtil.getInstance().get("city_id", "");
        bean.cityId = locationCode;

        // Product id and name come from the Tuya SDK's DeviceBean for devId. If none is returned,
        // the record is dropped before any request is sent.
        DeviceBean deviceBeans = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBeans == null) return;
        bean.productId = deviceBeans.getProductId();
        bean.productName = deviceBeans.getName();
        // Both callbacks are empty, so the upload's success or failure is ignored.
        RetrofitUtil.createService(UserApiService.class).addUserBehavior(bean).enqueue(new BaseRequestListener<String>() {
            @Override
            public void onError(String errorCode, String error) {
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    @ReactMethod
    public void getCurrentMenuId(Promise promise) {
        WritableMap map = Arguments.createMap();
        // Reads the stored menu id and recipe name under the keys held in Constant, each
        // defaulting to empty. They are resolved as menu_id and menu_name, the same keys
        // recordUserBehavior reads from its map.
        String menuId = SharedPreferenceUtil.getInstance().get(Constant.menuIdKey, "");
        map.putString("menu_id", menuId);
        String menuName = SharedPreferenceUtil.getInstance().get(Constant.recipeNameKey, "");
        map.putString("menu_name", menuName);
        promise.resolve(map);
    }
}
