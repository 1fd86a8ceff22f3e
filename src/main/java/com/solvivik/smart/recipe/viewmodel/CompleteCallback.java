/*
 * Retrofit callback that posts true to outerModel.completeLiveData once a request finishes,
 * whether it succeeds or fails, so observers learn only that it ended. outerModel must be set
 * before the response arrives.
 */
package com.solvivik.smart.recipe.viewmodel;

import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteCallback implements Callback<BaseResponse<Object>> {
    public RecipeModel outerModel;

    @Override
    public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
        LgUtil.logDebug("onResponseException" + t.getMessage());
        // A network failure is still reported as true, so observers cannot tell it from success.
        this.outerModel.completeLiveData.postValue(true);

    }

    @Override
    public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
        if (response.body() == null) {
            LgUtil.logDebug("onResponseException" + response.message());
        }
        // Runs on every response, including a null body, which is only logged.
        this.outerModel.completeLiveData.postValue(true);

    }
}
