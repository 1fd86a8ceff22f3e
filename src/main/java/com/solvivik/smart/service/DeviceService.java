/*
 * Declares the Retrofit endpoints for the backend's user-device calls: getting a device's info by
 * id, unbinding a device, and renaming a device. Each method returns a Call that has not been run,
 * wrapping a BaseObjectResponse. Callers enqueue or execute it themselves, as RouterModule does
 * with getDeviceInfo.
 */
package com.solvivik.smart.service;

import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.bean.BaseObjectResponse;
import com.solvivik.smart.bean.DeviceBindBean;
import com.solvivik.smart.bean.DeviceChangeNameBean;
import com.solvivik.smart.bean.DeviceInfoBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DeviceService extends ApiService {

    /**
     * Retrofit puts the deviceId argument, URL-encoded, in place of the {deviceId} path segment.
     */
    @GET("client-user/user/device/{deviceId}")
    Call<BaseObjectResponse<DeviceInfoBean>> getDeviceInfo(@Path("deviceId") String deviceId);

    /**
     * The JSON content type is set explicitly on this request; the PUT below sets no header.
     */
    @Headers({"Content-Type:application/json"})
    @POST("cloud-device/device/unBindDevice")
    Call<BaseObjectResponse<Boolean>> unbindDevice(@Body DeviceBindBean data);

    @PUT("client-user/user/modify/device/name")
    Call<BaseObjectResponse<String>> modifyDeviceName(@Body DeviceChangeNameBean data);
}
