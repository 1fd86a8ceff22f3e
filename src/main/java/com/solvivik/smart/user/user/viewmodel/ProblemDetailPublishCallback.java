/*
 * Retrofit callback that delivers a string payload into the model's problemDetail LiveData. A
 * missing body toasts the HTTP status message, a body without data toasts the server's msg, and a
 * transport failure toasts the exception message; only a non-null data value is published.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.solvivik.smart.bean.BaseResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemDetailPublishCallback implements Callback<BaseResponse<String>> {
     public ProblemDetailModel model;

    @Override
    public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {

        if (response.body() == null) {
            model.showToast(response.message());
            return;
        }
        if (response.body().getData() == null) {
            model.showToast(response.body().getMsg());
            return;
        }
        ProblemDetailModel.getProblemDetail(model).setValue(response.body().getData());
    }

    @Override
    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
        model.showToast(t.getMessage());
    }
}
