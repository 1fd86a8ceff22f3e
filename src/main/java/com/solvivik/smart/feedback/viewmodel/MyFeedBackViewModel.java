/*
 * Fetches the list returned by getUserOrders and publishes it through a single LiveData. A
 * response with data replaces the list, while a null body or null data is logged and ignored. A
 * network failure shows a toast. Unlike the problem-list loaders, this posts no empty list on
 * failure, so observers keep the list they last received. No loading indicator is shown.
 */
package com.solvivik.smart.feedback.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.feedback.api.FeedbackApi;
import com.solvivik.smart.feedback.bean.UserOrderBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedBackViewModel extends BaseViewModel {

    /**
     * Unset until the first successful load. Each later success replaces the whole list rather
     * than appending to it.
     */
    public final MutableLiveData<List<UserOrderBean>> userOrders = new MutableLiveData<>();
    public MyFeedBackViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<UserOrderBean>> getUserOrders() {
        return userOrders;
    }
    public void loadUserOrders() {
        RetrofitUtil.createService(FeedbackApi.class)
                .getUserOrders()
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<List<UserOrderBean>>> call,
                                           @NotNull Response<BaseResponse<List<UserOrderBean>>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                                // The list is published as returned, with no type tagging or
                                // filtering, unlike the problem lists.
                                List<UserOrderBean> userOrder = response.body().getData();
                                userOrders.setValue(userOrder);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<UserOrderBean>>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                    }
                });
    }

}
