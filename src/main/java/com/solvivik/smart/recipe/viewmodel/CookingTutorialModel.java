/*
 * Backs a cooking tutorial screen by fetching a cover record, one page of tutorials for a grade,
 * and the list of grades from recipeApiService, each through a fresh service built by
 * RetrofitUtil. Each result goes into its own LiveData field, which callers observe. Every
 * finished request ends in a setValue: the data on success, and null or an empty list on error, so
 * observers always get a final value. recordCarouselHits only reports a hit to the server and logs
 * the outcome. createIndicator builds a tab strip whose tabs switch a given ViewPager, while
 * adapter and pageInfo are plain holders that callers set and read.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CookingTutorialAdapter;
import com.solvivik.smart.recipe.bean.CookTutorialCoverInfoBean;
import com.solvivik.smart.recipe.bean.CookingTutorialItemBean;
import com.solvivik.smart.recipe.bean.GradeCodeBean;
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

public class CookingTutorialModel extends BaseViewModel {
    public static final String TAG = CookingTutorialModel.class.getSimpleName();

    /**
     * Holds only the most recent page; each load replaces the list rather than appending, so any
     * accumulation across pages is up to the observer.
     */
    public final MutableLiveData<List<CookingTutorialItemBean>> tutorialItems = new MutableLiveData<>();
    public final MutableLiveData<List<GradeCodeBean>> gradeCodes = new MutableLiveData<>();
    /**
     * Becomes null after a failed load, so observers must handle a null cover.
     */
    public final MutableLiveData<CookTutorialCoverInfoBean> coverInfo = new MutableLiveData<>();
    /**
     * Never read inside this class; it is only stored and returned for callers through setPageInfo
     * and getPageInfo.
     */
    public PageInfo pageInfo;
    public CookingTutorialAdapter adapter;

    public CookingTutorialModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<CookTutorialCoverInfoBean> getCoverInfo() {
        return coverInfo;
    }

    public CookingTutorialAdapter getAdapter() {
        return adapter;
    }

    /**
     * The code is passed unchanged to getCookTutorialCoverInfo, and a new service instance is
     * created on every call.
     */
    public void loadCoverInfo(String code) {
        RetrofitUtil.createService(recipeApiService.class)
                .getCookTutorialCoverInfo(code)
                .enqueue(new BaseRequestListener<CookTutorialCoverInfoBean>() {
                    @Override
                    public void onResult(CookTutorialCoverInfoBean data) {
                        // setValue must run on the main thread, so this depends on the listener's
                        // callbacks being delivered there.
                        coverInfo.setValue(data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LgUtil.logDebug(TAG + "  onResponseException   " + errorMessage);
                        // Publishing null instead of skipping the update clears a cover that an
                        // earlier successful call may have left in place.
                        coverInfo.setValue(null);
                    }
                });
    }

    /**
     * Nothing is published either way; both outcomes are only logged, so callers get no
     * confirmation of the hit.
     */
    public void recordCarouselHits(long courseId) {
        RetrofitUtil.createService(recipeApiService.class)
                .getCarouselHits(courseId)
                .enqueue(new BaseRequestListener<String>() {
                    @Override
                    public void onResult(String string) {
                        LgUtil.logInfo(TAG + " getcarouselHits onResult  result=烹饪课程视频点击量 " + "成功" + string);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LgUtil.logDebug(TAG + "getcarouselHits  onResponseException" + errorMessage);
                    }
                });
    }

    public MutableLiveData<List<CookingTutorialItemBean>> getTutorialItems() {
        return tutorialItems;
    }

    /**
     * The page and pageSize are forwarded as given, so page 2 with pageSize 10 requests whatever
     * the server returns for that window of the grade.
     */
    public void loadTutorialItems(String gradeCode, int page, int pageSize) {

        RetrofitUtil.createService(recipeApiService.class)
                .getCookingTutorialList(gradeCode, page, pageSize)
                .enqueue(new BaseRequestListener<List<CookingTutorialItemBean>>() {
                    @Override
                    public void onResult(List<CookingTutorialItemBean> result) {
                        tutorialItems.setValue(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LgUtil.logDebug("onResponseException   " + errorMessage);
                        // On error an empty list is published, so observers can't tell a failed
                        // request from a grade that has no tutorials.
                        tutorialItems.setValue(new ArrayList<>());
                    }
                });
    }

    public MutableLiveData<List<GradeCodeBean>> getGradeCodes() {
        return gradeCodes;
    }

    /**
     * The result list is published as returned, with the server's order kept, and an empty list is
     * published on error.
     */
    public void loadGradeCodes() {
        RetrofitUtil.createService(recipeApiService.class)
                .getGradeCodeList()
                .enqueue(new BaseRequestListener<List<GradeCodeBean>>() {

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LgUtil.logDebug(TAG + "  onResponseException   " + errorMessage);
                        gradeCodes.setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResult(List<GradeCodeBean> list) {
                        gradeCodes.setValue(list);
                    }
                });
    }

    public void setAdapter(CookingTutorialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Tabs come from cates, so the order of cates must match the order of the ViewPager's pages
     * for a tap to open the matching page.
     */
    public CommonNavigator createIndicator(ViewPager viewPager, List<String> cates) {
        CommonNavigator navigator = new CommonNavigator(viewPager.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count is taken from cates each time the navigator asks, so it follows
                // the list's current size.
                return cates.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The 1dp bottom padding lifts the line slightly off the bottom edge of the strip.
                indicator.setPadding(0, 0, 0, DpUtils.dp2px(1.0F));
                indicator.setColors(getColor(R.color.color_brand));
                indicator.setRoundRadius(DpUtils.dp2px(2.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Both the left and right padding come to 15dp; the right value is computed again
                // rather than reusing padding.
                final int padding = DpUtils.dp2px(15.0F);
                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                titleView.setNormalColor(getColor(R.color.titleColor));
                titleView.setSelectedColor(getColor(R.color.color_brand));
                titleView.setText(cates.get(index));
                titleView.setNormalTextSize(14);
                titleView.setSelectedSize(15.0F);
                titleView.setPadding(padding, 0, DpUtils.dp2px(15.0F), 0);
                // The index is captured per tab, so tapping title i moves the pager to page i.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));

                return titleView;
            }
        });
        return navigator;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }


}
