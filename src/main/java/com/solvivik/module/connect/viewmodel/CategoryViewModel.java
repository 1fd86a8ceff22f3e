/*
 * Fetches the product category list from the server asynchronously and publishes it through a
 * LiveData for observers. loadCategories starts the request, and the result lands later in the
 * Retrofit callback.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类别view model
 */
public class CategoryViewModel extends BaseViewModel {

    /**
     * Observers get the server list on success and an empty list on transport failure. A null body
     * or null data only logs and leaves the previous value unchanged.
     */
    public MutableLiveData<List<ProductCategory>> categories=new MutableLiveData<>();

    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ProductCategory>> getCategories() {
        return categories;
    }

    public void loadCategories(){
        Call<BaseResponse<List<ProductCategory>>> call = RetrofitUtil.getApiService().getProductList();
        call.enqueue(new Callback<BaseResponse<List<ProductCategory>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ProductCategory>>> call, Response<BaseResponse<List<ProductCategory>>> response) {
                if(response.body() == null) {
                    LogUtils.e("onResponseException" + response.body());
                    return;
                }
                if(response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }

                // setValue is used directly because Retrofit on Android runs enqueue callbacks on
                // the main thread.
                categories.setValue(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ProductCategory>>> call, Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
                // Posting an empty list still tells observers the load ended, unlike the null-body
                // paths above, which post nothing.
                categories.setValue(new ArrayList<>());
           }
        });
    }

}
