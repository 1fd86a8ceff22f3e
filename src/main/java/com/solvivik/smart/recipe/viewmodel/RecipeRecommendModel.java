/*
 * Loads several independent sets of recipe data and publishes each into its own MutableLiveData,
 * which callers observe through the getters: carousel entries, popular rows, menu categories, a
 * course cover URL and paged menu rows. Every loader creates a fresh recipeApiService from
 * RetrofitUtil and hands a BaseRequestListener to enqueue. In onResult the listener publishes the
 * payload. In onError it logs and publishes an empty list, so observers get a value either way.
 * The loaders share no state and can be called in any order. The exceptions are the course cover,
 * which publishes nothing on failure, and the carousel hit call, which only logs.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.recipe.bean.CourseCoverBean;
import com.solvivik.smart.recipe.bean.RecommendCarouselBean;
import com.solvivik.smart.recipe.recipeBean.MenuCateGoryBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

public class RecipeRecommendModel extends BaseViewModel {
    private static final String TAG = RecipeRecommendModel.class.getSimpleName();

    /**
     * Holds only the latest page from loadMenuRows; each response replaces the previous list
     * instead of appending to it.
     */
    private final MutableLiveData<List<RecipeMenuRowsBean>> menuRows = new MutableLiveData<>();

    private final MutableLiveData<List<RecommendCarouselBean>> carouselList = new MutableLiveData<>();

    /**
     * Holds a single image URL taken from the first CourseCoverBean returned, and stays unset
     * until a non-empty response arrives.
     */
    private final MutableLiveData<String> courseCover=new MutableLiveData<>();

    private final MutableLiveData<List<MenuCateGoryBean>> menuCategories=new MutableLiveData<>();

    private final MutableLiveData<List<RecipeMenuRowsBean>> popularRows=new MutableLiveData<>();
    public RecipeRecommendModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getMenuRows() {
        return menuRows;
    }

    public MutableLiveData<List<RecommendCarouselBean>> getCarouselList() {
        return carouselList;
    }

    /**
     * 加载轮播图数据
     */
    public void loadCarouselList() {
        // On failure the carousel is set to an empty list rather than left unset, so an observer
        // always receives a list it can render without a null check.
        RetrofitUtil.createService(recipeApiService.class)
                .fetchCarousel(1)
                .enqueue(new BaseRequestListener<List<RecommendCarouselBean>>(){

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException   " + msg);
                        // setValue is only allowed on the main thread, so this callback and
                        // onResult depend on the listener being invoked there; the popular-row and
                        // category loaders use postValue, which any thread may call.
                        carouselList.setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResult(List<RecommendCarouselBean> result) {
                        carouselList.setValue(result);
                    }
                });
    }

    public void loadPopularRows() {
        RetrofitUtil.createService(recipeApiService.class)
                .fetchPopularRows()
                .enqueue(new BaseRequestListener<List<RecipeMenuRowsBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException" + msg);
                        popularRows.postValue( new ArrayList<>());

                    }

                    @Override
                    public void onResult(List<RecipeMenuRowsBean> result) {
                        popularRows.postValue(result);

                    }
                });
    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getPopularRows() {
        return popularRows;
    }
    /**
     * Only the page number comes from the caller's PageInfo. The size is fixed at 10, so page 3
     * asks for the third block of ten, with searchType passed through unchanged.
     */
    public MenuQueryParam buildMenuQuery(PageInfo pageInfo, int searchType) {
        MenuQueryParam param = new MenuQueryParam();
        param.setPageNo(pageInfo.getPage());  // 关键：使用 PageInfo 的 page
        param.setPageSize(10);
        param.setSearchType(searchType);
        return param;
    }

    public MutableLiveData<List<MenuCateGoryBean>> getMenuCategories() {
        return menuCategories;
    }

    public void loadMenuCategories(){
        RetrofitUtil.createService(recipeApiService.class)
                .getMenuCateGory()
                .enqueue(new BaseRequestListener<List<MenuCateGoryBean>>() {
                    @Override
                    public void onResult(List<MenuCateGoryBean> result) {
                        menuCategories.postValue(result);

                    }

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException"+msg);
                        menuCategories.postValue( new ArrayList<>());
                    }
                });
    }

    public MutableLiveData<String> getCourseCover() {
        return courseCover;
    }

    public void loadCourseCover() {
        RetrofitUtil.createService(recipeApiService.class)
                .fetchCourseCover()
                .enqueue(new BaseRequestListener<List<CourseCoverBean>>() {
                    @Override
                    public void onResult(List<CourseCoverBean> result) {
                        // A null or empty list, like an error, leaves courseCover untouched, so an
                        // observer keeps the URL it last had, or none on the first load.
                        if (result != null&& result.size() > 0) {
                            courseCover.postValue(result.get(0).getUrl());
                            LgUtil.logVerbose(TAG+" getCourseCover onResult:"+result.get(0).getUrl());
                        }else {
                            LgUtil.logVerbose(TAG+" getCourseCover onResult but result is null");
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug(TAG+" getCourseCover onError error:"+code+" msg:"+msg);
                    }
                });
    }

    /**
     * Sends a hit for the carousel entry with this id; the response is only logged and nothing is
     * published, so callers get no success or failure signal.
     */
    public void getcarouselHits(int id) {
        RetrofitUtil.createService(recipeApiService.class)
                .getcarouselHits(id)
                .enqueue(new BaseRequestListener<String>() {
                    @Override
                    public void onResult(String result) {
                        LgUtil.logInfo(TAG+" getcarouselHits onResult  result=轮播图点击量 成功"+result);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug(TAG+"getcarouselHits  onResponseException"+msg);
                    }
                });
    }


    /**
     * The rows of this one page replace menuRows. An error sets an empty list, which an observer
     * cannot tell apart from a page with no results.
     */
    public void loadMenuRows(MenuQueryParam param) {
        RetrofitUtil.createService(recipeApiService.class)
                .queryMenus(param)
                .enqueue(new BaseRequestListener<RecipeMenuBean>() {
                    @Override
                    public void onResult(RecipeMenuBean result) {
                        menuRows.setValue(result.getRows());
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException   " + msg);
                        menuRows.setValue( new ArrayList<>());
                    }
                });
    }
}
