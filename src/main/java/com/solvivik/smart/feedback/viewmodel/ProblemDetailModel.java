/*
 * Serves a problem-detail screen with three jobs. It loads a problem's detail through FeedbackApi,
 * reports a question hit through the general service's dash endpoint, and submits a chosen
 * solution through the same general service. The detail and the solution reply are each published
 * into a LiveData, while the hit report's reply is only logged. Only submitFaqSolution drives the
 * loading indicator. Failures on any of the three calls show the throwable's message as a toast.
 */
package com.solvivik.smart.feedback.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.feedback.api.FeedbackApi;
import com.solvivik.smart.feedback.bean.ProblemDetailBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemDetailModel extends BaseViewModel{


    public final MutableLiveData<ProblemDetailBean> problemDetail = new MutableLiveData<>();
    public final MutableLiveData<String> solutionResult = new MutableLiveData<>();
    /**
     * Starts as "0" and is overwritten by every submitFaqSolution call, before the request is
     * sent, so it holds the last choice sent even if that request failed.
     */
    public String selectedSolution = "0";

    public ProblemDetailModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ProblemDetailBean> getProblemDetail() {
        return problemDetail;
    }

    public MutableLiveData<String> getSolutionResult() {
        return solutionResult;
    }

    public String getSelectedSolution() {
        return selectedSolution;
    }

    /**
     * Builds a DashVo that counts one hit. The id goes in as its decimal string, so 42 becomes
     * "42", with number 1 and type "questionHits". The reply is only logged, so nothing observable
     * changes on success.
     */
    public void recordQuestionHit(long questionHitId) {
        DashVo dash = new DashVo();
        dash.setAttributeId(String.valueOf(questionHitId));
        dash.setNumber(1L);
        dash.setType("questionHits");

        RetrofitUtil.getApiService()
                .dash(dash)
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
                                LogUtils.d("tag", response.body().getData());
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                        // A failed hit report still shows a toast, even though a successful one is
                        // silent.
                        showToast(t.getMessage());
                    }
                });

    }



    /**
     * Records the choice first, then shows loading. Both callbacks call hideLoading, so the
     * indicator ends on every path.
     */
    public void submitFaqSolution(long questionHitId, String solution) {
        selectedSolution = solution;
        showLoading();

        RetrofitUtil.getApiService()
                .faqSolution(questionHitId, solution)
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<String>> call,
                                           @NotNull Response<BaseResponse<String>> response) {
                        hideLoading();
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                               String result = response.body().getData();
                               // solutionResult gets the server's data string only when it is
                               // non-null. Observers get no update when the body or data is null.
                               solutionResult.setValue(result);
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                        hideLoading();
                    }
                });
    }

    /**
     * Publishes the detail for problemId. A failure only shows a toast and leaves problemDetail at
     * its previous value.
     */
    public void loadProblemDetail(long problemId) {
        RetrofitUtil.createService(FeedbackApi.class)
                .getProblemDetail(problemId)
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<ProblemDetailBean>> call,
                                           @NotNull Response<BaseResponse<ProblemDetailBean>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                        } else {
                            if (response.body().getData() == null) {
                                LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            } else {
                                ProblemDetailBean detail = response.body().getData();

                                problemDetail.setValue(detail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<ProblemDetailBean>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                    }
                });
    }
}
