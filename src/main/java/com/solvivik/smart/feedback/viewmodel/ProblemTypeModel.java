/*
 * Drives a two-level problem browser. It loads top-level categories and the problem lists beneath
 * them into two LiveData, and builds the tab indicator for a ViewPager. Every list that arrives is
 * tagged with type 2 before it is published. loadProblems routes its result by level: level 1
 * refreshes the primary list and any other level refreshes the secondary list. The same routing
 * decides which list gets an empty value on failure. createIndicator keeps no state in the model
 * and only captures the pager and the titles list.
 */
package com.solvivik.smart.feedback.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.api.FeedbackApi;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemTypeModel extends BaseViewModel {

    /**
     * Written both by loadPrimaryProblems and by loadProblems with level 1, so whichever of those
     * replies arrives last is what observers see.
     */
    public final MutableLiveData<List<ProblemBean>> primaryProblems = new MutableLiveData<>();
    public final MutableLiveData<List<ProblemBean>> secondaryProblems = new MutableLiveData<>();

    public ProblemTypeModel(@NonNull Application application) {
        super(application);

    }


    /**
     * Uses the same getProblemCategories endpoint and type-2 tagging as the help screen's category
     * load. It publishes an empty list on failure so observers can clear the view.
     */
    public void loadPrimaryProblems() {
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
                                primaryProblems.setValue(problems);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                        primaryProblems.setValue(new ArrayList<>());
                    }
                });
    }


    /**
     * level picks the target LiveData. For example, loadProblems(7, 1) fills primaryProblems,
     * while loadProblems(7, 2), or any level other than 1, fills secondaryProblems. The callback
     * captures level, so it routes by the value passed at call time.
     */
    public void loadProblems(long categoryId, int level) {
        RetrofitUtil.createService(FeedbackApi.class)
                .getProblemList(categoryId, level)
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
                                if (level == 1) {
                                    primaryProblems.setValue(problems);
                                } else {
                                    secondaryProblems.setValue(problems);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Throwable t) {
                        showToast(t.getMessage());
                        // Failure routes by the same level test, so the list being waited on
                        // receives an empty list instead of keeping stale items.
                        if (level == 1) {
                            primaryProblems.setValue(new ArrayList<>());
                        } else {
                            secondaryProblems.setValue(new ArrayList<>());
                        }
                    }
                });
    }

    public MutableLiveData<List<ProblemBean>> getPrimaryProblems() {
        return primaryProblems;
    }

    public MutableLiveData<List<ProblemBean>> getSecondaryProblems() {
        return secondaryProblems;
    }



    /**
     * Returns a navigator with one tab per title, for the caller to attach to an indicator view.
     * titles is captured, not copied, and is read each time the navigator queries the adapter.
     */
    public CommonNavigator createIndicator(ViewPager viewPager, List<String> titles) {
        CommonNavigator navigator = new CommonNavigator(viewPager.getContext());
        // Adjust mode makes the tabs share the navigator's width rather than scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline the fixed width set next, 12 dp converted to
                // pixels, rather than the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dp2px(12.0F));
                indicator.setColors(getColor(R.color.c_ff009cc5));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ChangeSizePagerTitleView pagerTitleView = new ChangeSizePagerTitleView(context);
                pagerTitleView.setNormalColor(getColor(R.color.c_999999));
                pagerTitleView.setSelectedColor(getColor(R.color.titleColor));
                // index runs from 0 to titles.size() - 1, matching getCount.
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setNormalTextSize(17);
                pagerTitleView.setSelectedSize(15);
                // Tapping a title moves the pager to the same index, so the title order must match
                // the page order.
                pagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return pagerTitleView;
            }
        });
        return navigator;
    }

}
