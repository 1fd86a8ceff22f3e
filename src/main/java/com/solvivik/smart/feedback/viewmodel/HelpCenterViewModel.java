/*
 * Backs a help screen with two problem lists, hot problems and problem categories, each fetched
 * asynchronously into its own LiveData. Each load method enqueues a Retrofit call. Its callback
 * then does one of three things: it logs and publishes nothing when the body or its data is null,
 * it tags every item with a type number and publishes the list, or it publishes an empty list when
 * the call fails. The two loads are independent and may run in any order.
 */
package com.solvivik.smart.feedback.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.feedback.api.FeedbackApi;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpCenterViewModel extends BaseViewModel {


    /**
     * Observers receive hot problems with every item's type set to 1. An empty list means the call
     * failed, and a null body leaves the previous value in place.
     */
    public final MutableLiveData<List<ProblemBean>> hotProblems = new MutableLiveData<>();
    public final MutableLiveData<List<ProblemBean>> categoryProblems = new MutableLiveData<>();

    public HelpCenterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows the loading indicator before enqueueing, and both callbacks call hideLoading, so the
     * indicator ends whether the call succeeds, returns no data or fails.
     */
    public void loadHotProblems() {
        showLoading();
        RetrofitUtil.createService(FeedbackApi.class)
                .getHotProblems()
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<List<ProblemBean>>> call,
                                           @NotNull Response<BaseResponse<List<ProblemBean>>> response) {
                        hideLoading();
                        // A null body is only logged, so observers keep whatever list they last
                        // received.
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                                List<ProblemBean> problems = response.body().getData();

                                // Items are tagged in place before publishing, so a reply of three
                                // problems reaches observers with all three typed 1, unlike
                                // category items, which are typed 2.
                                for (ProblemBean problem : problems) {
                                    problem.setType(1);
                                }
                                hotProblems.setValue(problems);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Throwable t) {
                        // Posting an empty list rather than nothing lets observers stop waiting
                        // and show an empty state.
                        hotProblems.setValue(new ArrayList<>());
                        hideLoading();
                    }
                });
    }


    /**
     * Unlike loadHotProblems, this shows no loading indicator, and on failure it also shows the
     * throwable's message as a toast.
     */
    public void loadCategoryProblems() {
        RetrofitUtil.createService(FeedbackApi.class)
                .getProblemCategories()
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<List<ProblemBean>>> call,
                                           @NotNull Response<BaseResponse<List<ProblemBean>>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                                List<ProblemBean> problems = response.body().getData();
                                for (ProblemBean problem : problems) {
                                    problem.setType(2);
                                }
                                categoryProblems.setValue(problems);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                        categoryProblems.setValue(new ArrayList<>());
                    }
                });
    }

    public MutableLiveData<List<ProblemBean>> getCategoryProblems() {
        return categoryProblems;
    }

    public MutableLiveData<List<ProblemBean>> getHotProblems() {
        return hotProblems;
    }

}
