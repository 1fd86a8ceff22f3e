/*
 * Retrofit callback that delivers a score request's result to outerModel.scoreLiveData, posting
 * the ScoreInfoBean on success and null on network failure, a missing body or missing data.
 * outerModel must be assigned before the call completes, or every branch throws.
 */
package com.solvivik.smart.recipe.viewmodel;

import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.recipe.recipeBean.ScoreInfoBean;
import com.solvivik.smart.utils.LgUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreInfoCallback implements Callback<BaseResponse<ScoreInfoBean>> {
    /**
     * Public and set from outside; it is not checked for null.
     */
    public RecipeModel outerModel;

    @Override
    public void onFailure(@NotNull Call<BaseResponse<ScoreInfoBean>> call, @NotNull Throwable t) {
        LgUtil.logDebug("onResponseException" + t.getMessage());
        this.outerModel.scoreLiveData.postValue(null);
    }

    @Override
    public void onResponse(@NotNull Call<BaseResponse<ScoreInfoBean>> call, @NotNull Response<BaseResponse<ScoreInfoBean>> response) {
        // A null body, such as an error status, is logged and reported as null, the same as a
        // network failure.
        if (response.body() == null) {
            LgUtil.logDebug("onResponseException" + response.message());
            this.outerModel.scoreLiveData.postValue(null);
            return;
        }
        if (response.body().getData() == null) {
            LgUtil.logDebug("onResponseException" + response.body().getMsg());
            this.outerModel.scoreLiveData.postValue(null);
            return;
        }
        ScoreInfoBean scoreInfoBean = response.body().getData();
        this.outerModel.scoreLiveData.postValue(scoreInfoBean);
    }
}
