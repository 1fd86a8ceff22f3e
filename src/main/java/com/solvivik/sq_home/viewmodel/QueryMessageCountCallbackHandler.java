/*
 * Turns a message-count response into viewModel.countLiveData: the response data when present,
 * otherwise 0 for a missing body, missing data or a failed call. Observers therefore always
 * receive a number. viewModel must be set before the call is enqueued, and postValue lets this run
 * off the main thread.
 */
package com.solvivik.sq_home.viewmodel;

import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryMessageCountCallbackHandler implements Callback<BaseResponse<Integer>> {
    public HomeViewModel viewModel;

    @Override
    public void onResponse(@NotNull Call<BaseResponse<Integer>> call, @NotNull Response<BaseResponse<Integer>> response) {
        if (response.body() == null) {
            LgUtil.logDebug(response.message());
            viewModel.countLiveData.postValue(0);
        } else {
            if (response.body().getData() == null) {
                LgUtil.logDebug(response.body().getMsg());
                viewModel.countLiveData.postValue(0);
            } else {
                viewModel.countLiveData.postValue(response.body().getData());
            }
        }
    }

    @Override
    public void onFailure(@NotNull Call<BaseResponse<Integer>> call, @NotNull Throwable t) {
        LgUtil.logDebug(t.getMessage());
        viewModel.countLiveData.postValue(0);
    }
}
