/*
 * Manages the user's recipe lists: menu rows fetched with a MenuQueryParam, a paged list of DIY
 * recipes, and deleting or editing a DIY menu. Each request goes through a fresh recipeApiService
 * from RetrofitUtil and reports back by writing one of the LiveData fields that callers observe.
 * buildMenuQueryParam produces the param that loadMenuRecipes sends. saveDiyMenu chains into
 * loadDiyRecipes so the list refreshes after a save. deleteDiyMenu uses a raw Retrofit Callback
 * and unwraps the BaseResponse itself, while the other calls go through BaseRequestListener.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.recipe.recipeBean.DiyRecipeBean;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.utils.MenuRecipeType;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRecipeModel extends BaseViewModel {
    public final MutableLiveData<List<RecipeMenuRowsBean>> menuRows = new MutableLiveData<>();
    public final MutableLiveData<List<DiyRecipeBean>> diyRecipes = new MutableLiveData<>();
    /**
     * Written only when a delete response carries data; the failure paths only log, so no value is
     * published for them.
     */
    public MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    /**
     * Kept as the String returned by getTotal, and set to "0" on error.
     */
    public final MutableLiveData<String> totalCount = new MutableLiveData<>();

    public MyRecipeModel(@NonNull Application application) {
        super(application);
    }

    public void deleteDiyMenu(String id) {
        RetrofitUtil.createService(recipeApiService.class)
                .delDiyMenu(id)
                .enqueue(new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                        // If response.body() returns null, response.message() is logged and the
                        // method stops without publishing anything.
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                            return;
                        }
                        // A body without data logs the body's message and publishes nothing.
                        if (response.body().getData() == null) {
                            LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            return;
                        }
                        // The data is cast to boolean, so for this call the server's data must be
                        // a Boolean.
                        boolean result = (boolean) response.body().getData();
                        deleteResult.setValue(result);
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                        LgUtil.logDebug("onResponseException" + t.getMessage());
                    }
                });
    }

    public MutableLiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public MutableLiveData<List<DiyRecipeBean>> getDiyRecipes() {
        return diyRecipes;
    }

    public void loadMenuRecipes(MenuQueryParam param) {
        RetrofitUtil.createService(recipeApiService.class)
                .getRecipeMenuList(param)
                .enqueue(new BaseRequestListener<RecipeMenuBean>() {
                    @Override
                    public void onResult(RecipeMenuBean recipeMenuBean) {
                        menuRows.setValue(recipeMenuBean.getRows());
                        // The total is updated only for the SEARCH_RECIPE and ALL_RECIPE search
                        // types; any other type leaves the previous totalCount unchanged.
                        if (param.getSearchType() == MenuRecipeType.SEARCH_RECIPE.getType() || param.getSearchType() == MenuRecipeType.ALL_RECIPE.getType()) {
                            totalCount.setValue(recipeMenuBean.getTotal());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LgUtil.logDebug("onResponseException   " + errorMessage);
                        menuRows.setValue(new ArrayList<>());
                        // Setting "0" rather than null keeps totalCount a numeric string for
                        // observers.
                        totalCount.setValue("0");
                    }
                });
    }

    /**
     * The page size is fixed at 10, the same as the size buildMenuQueryParam sets.
     */
    public void loadDiyRecipes(int pageNum) {
        RetrofitUtil.createService(recipeApiService.class)
                .getDiyRecipeList(pageNum, 10)
                .enqueue(new BaseRequestListener<List<DiyRecipeBean>>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Uses postValue, which may be called from any thread and delivers the
                        // value later on the main thread, unlike the setValue calls elsewhere in
                        // this class.
                        diyRecipes.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onResult(List<DiyRecipeBean> diyRecipeBeans) {
                        diyRecipes.postValue(diyRecipeBeans);
                    }
                });

    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getMenuRows() {
        return menuRows;
    }

    /**
     * A HashMap carries the id, name and description as the request body; pageNum is only used to
     * reload the list after success.
     */
    public void saveDiyMenu(String id, String name, String description, final int pageNum) {
        // The loading indicator is shown before the request and hidden on both outcomes, so it
        // never stays up after the call finishes.
        showLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("name", name);
        paramsMap.put("description", description);

        RetrofitUtil.createService(recipeApiService.class)
                .updateDiyMenu(paramsMap)
                .enqueue(new BaseRequestListener<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        hideLoading();
                        // Reloading the page the caller passes makes the edited name and
                        // description show, provided pageNum is the page currently on screen.
                        loadDiyRecipes(pageNum);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                    }
                });
    }

    /**
     * For example, a page whose getPage() is 3 gives pageNo 3 and pageSize 10, with searchType and
     * sourceType copied through unchanged.
     */
    public MenuQueryParam buildMenuQueryParam(PageInfo page, int searchType, int sourceType) {
        MenuQueryParam param = new MenuQueryParam();
        param.setPageNo(page.getPage());
        param.setPageSize(10);
        param.setSearchType(searchType);
        param.setSourceType(sourceType);
        return param;
    }
}
