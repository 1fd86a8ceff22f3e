/*
 * The after-sales work order service's client: the form's products and sales channels, and the
 * sending of a work order, on the REST services' Retrofit (the cloud.url setting).
 */
package com.solvivik.smart.user.service;

import com.solvivik.smart.user.bean.workorder.SaleChannelBean;
import com.solvivik.smart.user.bean.workorder.WorkorderBean;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.user.bean.workorder.WorkorderResult;
import com.solvivik.smart.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class RuiyunRetrofit {

    public static WorkorderApiService getApiService() {
        return RetrofitUtil.createService(WorkorderApiService.class);
    }

    public interface WorkorderApiService {
        @GET("workorder/products")
        Call<WorkorderProductEntity> getProductModels();

        @GET("workorder/channels")
        Call<SaleChannelBean> getSalesChannels();

        @POST("workorder/orders")
        Call<WorkorderResult> saveWorkorder(@Body WorkorderBean workorder);
    }
}
