/*
 * Loads paged recipe rows for one category. buildCategoryQuery turns a PageInfo and a category id
 * into a MenuQueryParam, and loadMenuRows sends that param and publishes the rows to menuRows for
 * observers.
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

public class RecipeTypeModel extends BaseViewModel {
    private static final String TAG = RecipeTypeModel.class.getSimpleName();

    private final MutableLiveData<List<RecipeMenuRowsBean>> menuRows = new MutableLiveData<>();

    public RecipeTypeModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getMenuRows() {
        return menuRows;
    }

    /**
     * The single id is wrapped in a list because the param carries a list of category ids. Page
     * size is fixed at 10 and searchType at 1, so page 2 of category "5" asks for the second block
     * of ten in that category.
     */
    public MenuQueryParam buildCategoryQuery(PageInfo pageInfo, String categoryId) {
        MenuQueryParam param = new MenuQueryParam();
        param.setPageNo(pageInfo.getPage());
        List<String> ids = new ArrayList<>();
        ids.add(categoryId);
        param.setCategoryIds(ids);
        param.setPageSize(10);
        param.setSearchType(1);
        return param;
    }

    /**
     * Each response replaces menuRows with that page only, and an error sets an empty list;
     * setValue requires the listener to be called on the main thread.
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
                        LgUtil.logDebug(TAG+"onResponseException   " + msg);
                        menuRows.setValue(new ArrayList<>());
                    }
                });
    }
}
