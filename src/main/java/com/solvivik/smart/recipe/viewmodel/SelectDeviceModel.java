/*
 * Prepares the data for choosing a device to cook on. loadCookSteps fetches a recipe's cooking
 * steps into cookSteps. buildHomeDevices and buildCookingDevices turn the current home's device
 * list from TuyaHomeSdk into selectable StartCookingBean entries with the first one preselected,
 * and deselectAll clears those selections. The device lists are built fresh on each call and are
 * not kept in the model. readPreference reads a prefixed key from SharedPreferenceUtil.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.recipe.bean.StartCookingBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDeviceModel extends BaseViewModel {
    private final MutableLiveData<List<RecipeCookStepBean>> cookSteps = new MutableLiveData<>();

    public SelectDeviceModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RecipeCookStepBean>> getCookSteps() {
        return cookSteps;
    }

    /**
     * This uses a plain Retrofit Callback rather than a BaseRequestListener, so it checks the
     * response itself. A null body or null data posts an empty list, and only a complete response
     * reaches cookSteps.
     */
    public void loadCookSteps(String menuId) {
        RetrofitUtil.createService(recipeApiService.class)
                .fetchCookSteps(menuId)
                .enqueue(new Callback<BaseResponse<List<RecipeCookStepBean>>>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<List<RecipeCookStepBean>>> call, @NotNull Response<BaseResponse<List<RecipeCookStepBean>>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug("onResponseException" + response.message());
                            cookSteps.postValue(new ArrayList<>());
                            return;
                        }
                        if (response.body().getData() == null) {
                            LgUtil.logDebug("onResponseException" + response.body().getMsg());
                            cookSteps.postValue(new ArrayList<>());
                            return;
                        }
                        // Unlike the postValue calls on the other paths, setValue requires this
                        // callback to be running on the main thread.
                        cookSteps.setValue(response.body().getData());
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<List<RecipeCookStepBean>>> call, @NotNull Throwable t) {
                        LgUtil.logDebug("onResponseException" + t.getMessage());
                        cookSteps.postValue(new ArrayList<>());
                    }
                });
    }

    /**
     * The first device is preselected, so three devices give selected flags true, false, false;
     * with no devices the result is empty and nothing is selected. Name, icon and online state are
     * read from each DeviceBean at call time and are not refreshed afterwards.
     */
    public List<StartCookingBean> buildHomeDevices() {
        List<StartCookingBean> list = new ArrayList<>();
        List<DeviceBean> deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(getHomeId());

        for (int i = 0; i < deviceList.size(); i++) {
            StartCookingBean bean = new StartCookingBean();
            bean.setDeviceName(deviceList.get(i).getName());
            bean.setDeviceUrl(deviceList.get(i).getIconUrl());
            bean.setProductId(deviceList.get(i).getProductId());
            bean.setDeviceId(deviceList.get(i).getDevId());
            bean.setSelected(i == 0);
            bean.setOnline(deviceList.get(i).getIsOnline());
            list.add(bean);
        }
        return list;
    }

    public String readPreference(String key) {
        // The key is stored under a fixed prefix, so readPreference("x") reads the entry named by
        // that prefix followed by "x", with an empty string passed as the default.
        String homeId = SharedPreferenceUtil.getInstance().get("rjwvefsagwakrnmw_" + key, "");
        return homeId;
    }

    /**
     * Builds the same entries as buildHomeDevices, with the same first-item preselection, but
     * reads productId from the DeviceBean field instead of the getter.
     */
    public List<StartCookingBean> buildCookingDevices(String cmd) {
        List<StartCookingBean> list = new ArrayList<>();
        List<DeviceBean> deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(getHomeId());

        for (int i = 0; i < deviceList.size(); i++) {
            StartCookingBean bean = new StartCookingBean();
            bean.setDeviceName(deviceList.get(i).getName());
            bean.setDeviceUrl(deviceList.get(i).getIconUrl());
            bean.setProductId(deviceList.get(i).productId);
            bean.setDeviceId(deviceList.get(i).getDevId());
            bean.setSelected(i == 0);
            bean.setOnline(deviceList.get(i).getIsOnline());
            list.add(bean);
        }
        return list;
    }

    /**
     * Changes the beans in place, so the caller's list reflects the change directly; afterwards no
     * entry is selected until the caller marks one.
     */
    public void deselectAll(List<StartCookingBean> recyclerList) {
        for(StartCookingBean bean:recyclerList){
            bean.setSelected(false);
        }
    }
}
