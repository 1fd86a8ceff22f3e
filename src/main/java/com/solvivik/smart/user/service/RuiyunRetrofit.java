/*
 * The after-sales work order service's client, a Retrofit of its own (its answers are the
 * service's plain JSON, not the app services' envelope): the form's products and sales channels,
 * and the sending of a work order, under <cloud.url>/workorder/. Answers come on the main thread.
 */
package com.solvivik.smart.user.service;

import android.os.Handler;
import android.os.Looper;

import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.bean.workorder.SaleChannelBean;
import com.solvivik.smart.user.bean.workorder.WorkorderBean;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.user.bean.workorder.WorkorderResult;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class RuiyunRetrofit {
    private static WorkorderApiService apiService;

    public static synchronized WorkorderApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(Constant.mainApiUrl + "workorder/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(WorkorderApiService.class);
        }
        return apiService;
    }

    public interface WorkorderApiService {
        @GET("products")
        Call<WorkorderProductEntity> getProductModels();

        @GET("channels")
        Call<SaleChannelBean> getSalesChannels();

        @POST("orders")
        Call<WorkorderResult> saveWorkorder(@Body WorkorderBean workorder);
    }
}
