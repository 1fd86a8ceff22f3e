/*
 * Loads the user's collected recipes. buildQueryParam turns a PageInfo and the search and source
 * types into a MenuQueryParam with a page size of 10. loadCollectedRecipes sends that param to
 * getRecipeMenuList and publishes the returned rows in collectedRecipes. An error publishes an
 * empty list, so every finished request leaves a value for observers.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.page.PageInfo;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

public class RecipeCollectModel extends BaseViewModel {
    public final MutableLiveData<List<RecipeMenuRowsBean>> collectedRecipes = new MutableLiveData<>();

    public RecipeCollectModel(@NonNull Application application) {
        super(application);
    }

    /**
     * For example, page 2 gives pageNo 2 and pageSize 10, with both types copied through
     * unchanged.
     */
    public MenuQueryParam buildQueryParam(PageInfo page, int searchType, int sourceType) {
        MenuQueryParam param = new MenuQueryParam();
        param.setPageNo(page.getPage());
        param.setPageSize(10);
        param.setSearchType(searchType);
        param.setSourceType(sourceType);
        return param;
    }

    public void loadCollectedRecipes(MenuQueryParam param) {
        RetrofitUtil.createService(recipeApiService.class)
                .getRecipeMenuList(param)
                .enqueue(new BaseRequestListener<RecipeMenuBean>() {

                    @Override
                    public void onResult(RecipeMenuBean result) {
                        // Only the rows are kept; the total in the response is dropped, unlike in
                        // MyRecipeModel.
                        collectedRecipes.setValue(result.getRows());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LgUtil.logDebug("onResponseException   " + errorMessage);
                        collectedRecipes.setValue(new ArrayList<>());
                    }
                });
    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getCollectedRecipes() {
        return collectedRecipes;
    }
}
