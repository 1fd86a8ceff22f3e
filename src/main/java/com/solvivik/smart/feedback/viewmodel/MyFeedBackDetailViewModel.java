/*
 * Loads one feedback order's detail by id and sends a reply to an order, exposing each result
 * through its own LiveData. Both methods enqueue a Retrofit call on FeedbackApi. A null body or
 * null data is only logged, so each LiveData changes only when the server returns data. A network
 * failure shows a toast through the base class and leaves both values untouched. Neither method
 * shows a loading indicator.
 */
package com.solvivik.smart.feedback.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.feedback.api.FeedbackApi;
import com.solvivik.smart.feedback.bean.OrderDetailBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedBackDetailViewModel extends BaseViewModel {

    /**
     * Holds the data string from the most recent successful reply. It stays unchanged when a reply
     * fails or returns null data.
     */
    public final MutableLiveData<String> submitResult = new MutableLiveData<>();
    public final MutableLiveData<OrderDetailBean> orderDetail = new MutableLiveData<>();

    public MyFeedBackDetailViewModel(@NonNull Application application) {
        super(application);
        // created and never kept
        new MutableLiveData<>();
    }

    public MutableLiveData<OrderDetailBean> getOrderDetail() {
        return orderDetail;
    }

    /**
     * The id goes unchanged to getOrderDetail, with no null or empty check here.
     */
    public void loadOrderDetail(String id){
         RetrofitUtil.createService(FeedbackApi.class)
                .getOrderDetail(id)
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<OrderDetailBean>> call,
                                           @NotNull Response<BaseResponse<OrderDetailBean>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                                // The local variable shares the field's name, so the next line
                                // must reach the field through the outer-class qualifier, or it
                                // would not update the LiveData.
                                OrderDetailBean orderDetail = response.body().getData();
                                MyFeedBackDetailViewModel.this.orderDetail.setValue(orderDetail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<OrderDetailBean>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                    }
                });
    }
    /**
     * Sends content as a reply to order id. Observers of submitResult hear only of success,
     * because a null body or null data is only logged.
     */
    public void submitFeedback(String id, String content) {

        RetrofitUtil.createService(FeedbackApi.class)
                .replyOrder(id, content)
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<String>> call,
                                           @NotNull Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                                String submitResult = response.body().getData();
                                MyFeedBackDetailViewModel.this.submitResult.setValue(submitResult);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                        // No LiveData is set here, so a screen watching submitResult gets only the
                        // toast as a sign of failure.
                        showToast(t.getMessage());
                    }
                });
    }

    public MutableLiveData<String> getSubmitResult() {
        return submitResult;
    }

}
