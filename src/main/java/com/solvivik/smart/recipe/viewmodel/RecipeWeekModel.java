/*
 * Fetches the popular recipe rows on each loadPopularRows call and exposes them through menuRows,
 * the only state this model keeps.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

public class RecipeWeekModel extends BaseViewModel {
    private final MutableLiveData<List<RecipeMenuRowsBean>> menuRows = new MutableLiveData<>();

    public RecipeWeekModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RecipeMenuRowsBean>> getMenuRows() {
        return menuRows;
    }

    /**
     * Takes no paging arguments. Success posts the server list as given and failure posts an empty
     * list, and postValue lets either callback run off the main thread.
     */
    public void loadPopularRows() {
        RetrofitUtil.createService(recipeApiService.class)
                .fetchPopularRows()
                .enqueue(new BaseRequestListener<List<RecipeMenuRowsBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException" + msg);
                        menuRows.postValue( new ArrayList<>());

                    }

                    @Override
                    public void onResult(List<RecipeMenuRowsBean> result) {
                        menuRows.postValue(result);

                    }
                });
    }


}
