/*
 * A standalone Retrofit callback for calls that return a string payload. It logs the payload on
 * success and logs a diagnostic when the body or its data is null. On failure it shows the error
 * as a toast through the view model held in its public field.
 */
package com.solvivik.smart.feedback.viewmodel;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class   MyFeedBackDetailCallback implements Callback<BaseResponse<String>> {
    /**
     * Must be assigned before a failure is delivered, because onFailure dereferences it.
     * onResponse never reads it.
     */
    public MyFeedBackDetailViewModel viewModel;

    @Override
    public void onResponse(@NotNull Call<BaseResponse<String>> call,
                           @NotNull Response<BaseResponse<String>> response) {
        if (response.body() == null) {
            LgUtil.logDebug("onResponseException" + response.message());
        } else {
            if (response.body().getData() == null) {
                LgUtil.logDebug("onResponseException" + response.body().getMsg());
            } else {
                LogUtils.d("tag",response.body().getData());
            }
        }
    }

    @Override
    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
        viewModel.showToast(t.getMessage());
    }
}
