/*
 * Retrofit callback with the same checks as the publishing variant, except that a non-null string
 * payload is only written to the error log under the tag "tag" and is stored nowhere. A missing
 * body, missing data or transport failure each shows a toast through model.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.util.Log;

import com.solvivik.smart.bean.BaseResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemDetailLogCallback implements Callback<BaseResponse<String>> {
     /**
      * Must be set before any callback runs, since every path dereferences it.
      */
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
        Log.e("tag", response.body().getData());
    }

    @Override
    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
        model.showToast(t.getMessage());
    }
}
