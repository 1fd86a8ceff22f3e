/*
 * Runs a keyword search over problems and publishes the matches in one LiveData. searchProblems
 * enqueues a Retrofit call. Matches are tagged with type 2 and replace the previous results, while
 * a null body or null data is only logged. A network failure shows the message as a toast and
 * posts an empty list. No loading indicator is shown. Earlier searches are not cancelled, so
 * observers see the reply that arrives last.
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

public class ResearchModel extends BaseViewModel {


    /**
     * An empty list means the last search failed in transport or matched nothing. A null body or
     * null data leaves the prior results in place.
     */
    public final MutableLiveData<List<ProblemBean>> researchProblems = new MutableLiveData<>();

    public ResearchModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ProblemBean>> getResearchProblems() {
        return researchProblems;
    }

    /**
     * keyword goes straight to searchProblems, with no trimming or empty check here.
     */
    public void searchProblems(String keyword) {
        RetrofitUtil.createService(FeedbackApi.class)
                .searchProblems(keyword)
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
                                    // Tagging with type 2 gives search results the same type as
                                    // category and browser lists.
                                    problem.setType(2);
                                }
                                researchProblems.setValue(problems);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                        researchProblems.setValue(new ArrayList<>());
                    }
                });
    }

}
