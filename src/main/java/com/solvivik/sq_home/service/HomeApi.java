/*
 * Retrofit interface for two POST endpoints, each returning a Call whose BaseResponse wraps the
 * server payload.
 */
package com.solvivik.sq_home.service;

import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.sq_home.bean.HomeDataBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HomeApi extends ApiService {
    /**
     * homeId fills the path segment, and the device array is serialized as the request body.
     */
    @POST("users/devices/{homeId}/sync")
    Call<BaseResponse<String>> syncDevices(@Path("homeId") String homeId, @Body DeviceVo[] devices);

    @POST("recipe/getRecipeHomeMenuData")
    Call<BaseResponse<List<HomeDataBean>>> fetchRecipeHomeMenu(@Body Map<String, Object> dataMap);

}
