/*
 * The user service of the app's REST backend: the splash pictures, the profile of an account and
 * the sync of the signed-in user.
 */
package com.solvivik.smart.user.service;

import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.user.bean.SplashBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApiService {
    @GET("app/splash")
    Call<BaseResponse<List<SplashBean>>> getSplash();

    @GET("users/getInfoByAccount")
    Call<BaseResponse<UserInfoBean>> getUserInfo2(@Query("account") String account);

    @POST("users/sync")
    Call<BaseResponse<String>> usersSync(@Body UserInfoVo infoVo);
}
