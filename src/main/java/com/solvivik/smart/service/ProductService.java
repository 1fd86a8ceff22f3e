/*
 * Declares the Retrofit endpoint that fetches product info by product id.
 */
package com.solvivik.smart.service;

import com.solvivik.smart.api.ApiService;
import com.solvivik.smart.bean.BaseObjectResponse;
import com.solvivik.smart.bean.ProductInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProductService extends ApiService {

    /**
     * The parameter is named deviceId but fills the {pid} path segment, so callers must pass a
     * product id.
     */
    @GET("client-user/product/{pid}")
    Call<BaseObjectResponse<ProductInfoBean>> getProductInfo(@Path("pid") String deviceId);

}
