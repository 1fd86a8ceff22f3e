/*
 * Holds the state of an after-sales work order form shared across screens. That state covers the
 * product catalogue grouped by group name, the sales channels and a filtered view of them, the
 * selected channel and product, the province, city and county picks with a combined region text,
 * and the save status. Network loads go through Retrofit enqueue, and the callbacks publish
 * results to LiveData with postValue. regionLive merges the three address LiveData into one
 * concatenated name string. saveWorkorder copies whichever selections are present into workorder
 * as lookup beans, sends it, and reports progress through saveStateLive.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.user.bean.workorder.LookupAttr;
import com.solvivik.smart.user.bean.workorder.LookupBean;
import com.solvivik.smart.user.bean.workorder.SaleChannelBean;
import com.solvivik.smart.user.bean.workorder.ThirdLevelOriginalBaidu;
import com.solvivik.smart.user.bean.workorder.WorkorderBean;
import com.solvivik.smart.user.bean.workorder.WorkorderIdBean;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.user.bean.workorder.WorkorderResult;
import com.solvivik.smart.user.service.RuiyunRetrofit;
import com.solvivik.smart.user.utils.ThirdLevelOriginalUtil;
import com.solvivik.smart.utils.LgUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AfterSalesViewModel extends BaseViewModel {

    /**
     * Mutated in place by saveWorkorder. A selection that is null at save time leaves the value
     * set by an earlier save in place.
     */
    public WorkorderBean workorder = new WorkorderBean();
    /**
     * Filled by ProductGroupCallback.
     */
    public List<String> productNames = new ArrayList<>();
    public MutableLiveData<Map<String, List<WorkorderProductEntity.Data.Entity>>> productGroupsLive = new MutableLiveData<>();
    /**
     * Cleared and refilled by loadProductGroups; this same map instance is what productGroupsLive
     * carries.
     */
    public Map<String, List<WorkorderProductEntity.Data.Entity>> productGroups = new HashMap<>();
    public MutableLiveData<List<SaleChannelBean.Bean>> channelsLive = new MutableLiveData<>();
    /**
     * Source list for filterChannels. This same instance is posted to channelsLive, so its
     * contents change under observers on every reload.
     */
    public List<SaleChannelBean.Bean> channels = new ArrayList<>();
    public MutableLiveData<List<SaleChannelBean.Bean>> filteredChannelsLive = new MutableLiveData<>();
    public MutableLiveData<SaleChannelBean.Bean> selectedChannelLive = new MutableLiveData<>();
    /**
     * Address tree parsed once in the constructor.
     */
    public ThirdLevelOriginalBaidu thirdLevelData;
    public String workorderId = "";
    public Long selectedId = Long.valueOf(0);
    public MutableLiveData<WorkorderProductEntity.Data.Entity> selectedProductLive = new MutableLiveData<>();
    public MutableLiveData<ThirdLevelOriginalBaidu.Province> provinceLive = new MutableLiveData<>();
    public MutableLiveData<ThirdLevelOriginalBaidu.City> cityLive = new MutableLiveData<>();
    public MutableLiveData<ThirdLevelOriginalBaidu.County> countyLive = new MutableLiveData<>();
    public MediatorLiveData<String> regionLive = new MediatorLiveData<>();
    public MutableLiveData<Integer> saveStateLive = new MutableLiveData<>();


    /**
     * The address data is loaded synchronously on the constructing thread before the region
     * sources are registered. Each of the three sources then rebuilds the region text when it
     * changes.
     */
    public AfterSalesViewModel(@NonNull Application application) {
        super(application);
        loadThirdLevelData(application);
        regionLive.addSource(provinceLive, province -> {
            onProvinceChanged(province);
        });
        regionLive.addSource(cityLive, city -> {
            onCityChanged(city);
        });
        regionLive.addSource(countyLive, county -> {
            onCountyChanged(county);
        });
    }

    /**
     * A null province leaves regionLive unchanged; otherwise the region is just the province name.
     */
    private void onProvinceChanged(ThirdLevelOriginalBaidu.Province province) {
        if (province != null) {
            regionLive.setValue(province.getProvinceName());
        }
    }

    /**
     * Names are concatenated with no separator, so province "P" and city "C" give "PC". Without a
     * province the result is an empty string, even when a city is set.
     */
    private void onCityChanged(ThirdLevelOriginalBaidu.City city) {
        StringBuilder sb = new StringBuilder();
        if (provinceLive.getValue() != null) {
            sb.append(provinceLive.getValue().getProvinceName());
            if (city != null)
                sb.append(city.getCityName());
        }
        regionLive.setValue(sb.toString());
    }

    /**
     * Appends names in order and stops at the first missing level. With a province set and no
     * city, the result is only the province name, whatever the county is.
     */
    private void onCountyChanged(ThirdLevelOriginalBaidu.County county) {
        StringBuilder sb = new StringBuilder();
        if (provinceLive.getValue() != null) {
            sb.append(provinceLive.getValue().getProvinceName());
            if (cityLive.getValue() != null) {
                sb.append(cityLive.getValue().getCityName());
                if (county != null) {
                    sb.append(county.getCountyName());
                }
            }
        }
        regionLive.setValue(sb.toString());
    }

    public MediatorLiveData<String> getRegionLive() {
        return regionLive;
    }

    public MutableLiveData<Map<String, List<WorkorderProductEntity.Data.Entity>>> getProductGroupsLiveData() {
        return productGroupsLive;
    }

    /**
     *
     * @return 返回三级地址缓存数据
     */
    public ThirdLevelOriginalBaidu getThirdLevelData() {
        return thirdLevelData;
    }

    public MutableLiveData<List<SaleChannelBean.Bean>> getChannelsLiveData() {
        return channelsLive;
    }

    public MutableLiveData<List<SaleChannelBean.Bean>> getFilteredChannelsLive() {
        return filteredChannelsLive;
    }

    public String getWorkorderId() {
        return workorderId;
    }

    /**
     * Groups products by group name. For example, entities (G1,m1), (G2,m2), (G1,m3) become
     * {G1:[m1,m3], G2:[m2]}. A failed, empty or missing response posts nothing and keeps the
     * previous map.
     */
    public void loadProductGroups() {
        Call<WorkorderProductEntity> call = RuiyunRetrofit.getApiService().getProductModels();
        call.enqueue(
                new Callback<WorkorderProductEntity>() {
                    @Override
                    public void onResponse(Call<WorkorderProductEntity> call, Response<WorkorderProductEntity> response) {
                        if (response.isSuccessful()) {
                            LgUtil.logVerbose("AfterSalesViewModel getProduct model success");
                            WorkorderProductEntity productModel = response.body();

                            if (productModel != null) {
                                if (productModel.getData() != null) {
                                    if (productModel.getData().getEntities() != null && productModel.getData().getEntities().size() > 0) {
                                        List<WorkorderProductEntity.Data.Entity> entities = productModel.getData().getEntities();
                                        // Cleared right before regrouping so groups from an
                                        // earlier load do not linger.
                                        productGroups.clear();
                                        for (int i = 0; i < entities.size(); i++) {
                                            LgUtil.logVerbose("AfterSalesViewModel entity group:" + entities.get(i).getProductGroupName() + " model:" + entities.get(i).getProductName());
                                            WorkorderProductEntity.Data.Entity entity = entities.get(i);

                                            String key = entity.getProductGroupName();
                                            if (productGroups.containsKey(key)) {
                                                List<WorkorderProductEntity.Data.Entity> entityList = productGroups.get(key);
                                                entityList.add(entity);
                                            } else {
                                                List<WorkorderProductEntity.Data.Entity> entityList = new ArrayList<>();
                                                entityList.add(entity);
                                                productGroups.put(key, entityList);
                                            }
                                        }
                                        // postValue is used because it may be called from any
                                        // thread.
                                        productGroupsLive.postValue(productGroups);
                                    }
                                }
                            }

                        } else {
                            LgUtil.logDebug("AfterSalesViewModel getProduct model error");
                        }
                    }

                    @Override
                    public void onFailure(Call<WorkorderProductEntity> call, Throwable t) {
                        LgUtil.logDebug("AfterSalesViewModel getProduct model error msg:" + t.getMessage());
                    }
                }
        );
    }

    /**
     * Replaces the contents of channels and posts them. An HTTP error, failure, missing data or
     * empty list leaves the old list and posts nothing.
     */
    public void loadSalesChannels() {
        LgUtil.logDebug("AfterSalesViewModelstart getSalesChannel");
        Call<SaleChannelBean> call = RuiyunRetrofit.getApiService().getSalesChannels();

        call.enqueue(new Callback<SaleChannelBean>() {
            @Override
            public void onResponse(Call<SaleChannelBean> call, Response<SaleChannelBean> response) {
                if (response.isSuccessful()) {
                    LgUtil.logDebug("AfterSalesViewModel getSalesChannel success");
                    SaleChannelBean saleChannelBean = response.body();
                    if (saleChannelBean == null || saleChannelBean.getData() == null) return;
                    List<SaleChannelBean.Bean> list = saleChannelBean.getData().getEntities();
                    if (list == null || list.size() == 0) return;
                    // Cleared and refilled rather than replaced, so filterChannels and the posted
                    // value share this one list.
                    channels.clear();
                    channels.addAll(list);
                    channelsLive.postValue(channels);
                } else {
                    LgUtil.logDebug("AfterSalesViewModel getSalesChannel error msg:");
                }
            }

            @Override
            public void onFailure(Call<SaleChannelBean> call, Throwable t) {
                LgUtil.logDebug("AfterSalesViewModel getSalesChannel error msg:" + t.getMessage());
            }
        });
    }

    public MutableLiveData<ThirdLevelOriginalBaidu.Province> getProvinceLive() {
        return provinceLive;
    }

    public MutableLiveData<ThirdLevelOriginalBaidu.City> getCityLive() {
        return cityLive;
    }

    public MutableLiveData<Integer> getSaveStateLive(){
        return saveStateLive;
    }

    public MutableLiveData<ThirdLevelOriginalBaidu.County> getCountyLive() {
        return countyLive;
    }

    public MutableLiveData<WorkorderProductEntity.Data.Entity> getSelectedProductLive() {
        return selectedProductLive;
    }

    public Long getSelectedId() {
        return selectedId;
    }

    public MutableLiveData<SaleChannelBean.Bean> getSelectedChannelLive() {
        return selectedChannelLive;
    }

    public WorkorderBean getWorkorder() {
        return workorder;
    }

    /**
     * Keeps channels whose name contains the key, case-sensitively. With names ["Shop online",
     * "Store"] and key "on", it posts ["Shop online"]. With no loaded channels or an empty key it
     * returns without posting, so observers keep the previous filtered result.
     */
    public void filterChannels(String key) {
        if (channels.isEmpty()) return;
        if (key == null || TextUtils.isEmpty(key)) return;
        List<SaleChannelBean.Bean> filteredList = new ArrayList<>();
        for (SaleChannelBean.Bean bean : channels) {
            if (bean.getChannelName().contains(key)) {
                filteredList.add(bean);
            }
        }
        filteredChannelsLive.postValue(filteredList);
    }

    /**
     * Reads the raw address data with the context, then parses it with the same
     * ThirdLevelOriginalUtil instance.
     */
    public final void loadThirdLevelData(Context context) {
        ThirdLevelOriginalUtil util = new ThirdLevelOriginalUtil();
        thirdLevelData = util.parseThirdLevelOriginal(util.readJsonFromAssets(context));
    }

    public void setWorkorderId(String workorderId) {
        this.workorderId = workorderId;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }


    /**
     * Each present selection becomes a LookupBean naming a target entity and identified by
     * attribute values. The channel, province, city and county beans are attached directly to
     * workorder. The product selection yields three lookups wrapped in a WorkorderIdBean for
     * workorderId.
     */
    public void saveWorkorder() {
        if (selectedChannelLive.getValue() != null) {
            LookupBean channelBean = new LookupBean("evteria_sales_channels");
            LookupAttr attr = new LookupAttr();
            attr.setEvteria_name(selectedChannelLive.getValue().getChannelName());
            channelBean.setKeyattributes(attr);
            workorder.setEvteria_sales_channels_id(channelBean);
        }
        if (selectedProductLive.getValue() != null) {
            // The group, model and product lookups all come from the one selected product entity.
            WorkorderIdBean idBean = new WorkorderIdBean(workorderId);
            LookupBean productGroupBean = new LookupBean("new_productgroup");
            LookupAttr productGroupAttr = new LookupAttr();
            productGroupAttr.setNew_name(selectedProductLive.getValue().getProductGroupName());
            productGroupBean.setKeyattributes(productGroupAttr);
            idBean.setNew_productgroup_id(productGroupBean);

            LookupBean productModelBean = new LookupBean("new_productmodel");
            LookupAttr modelAttr = new LookupAttr();
            modelAttr.setNew_name(selectedProductLive.getValue().getProductName());
            productModelBean.setKeyattributes(modelAttr);
            idBean.setNew_productmodel_id(productModelBean);


            LookupBean productBean = new LookupBean("product");
            LookupAttr productAttr = new LookupAttr();
            // The product is identified by both its number (getNewCode) and its name.
            productAttr.setProductnumber(selectedProductLive.getValue().getNewCode());
            productAttr.setName(selectedProductLive.getValue().getName());
            productBean.setKeyattributes(productAttr);
            idBean.setNew_product_id(productBean);

            // Replaces any earlier list with a single-element list holding only this id bean.
            workorder.setWorkorderList(Arrays.asList(idBean));
        }

        if (provinceLive.getValue() != null) {
            LookupBean provinceBean = new LookupBean("new_province");
            LookupAttr provinceAttr = new LookupAttr();
            provinceAttr.setNew_name(provinceLive.getValue().getProvinceName());
            // Numeric codes are sent as strings via String.valueOf.
            provinceAttr.setNew_code(String.valueOf(provinceLive.getValue().getProvinceCode()));
            provinceBean.setKeyattributes(provinceAttr);
            workorder.setNew_province_id(provinceBean);
        }
        if (cityLive.getValue() != null) {
            LookupBean cityBean = new LookupBean("new_city");
            LookupAttr cityAttr = new LookupAttr();
            cityAttr.setNew_name(cityLive.getValue().getCityName());
            cityAttr.setNew_code(String.valueOf(cityLive.getValue().getCityCode()));
            cityBean.setKeyattributes(cityAttr);
            workorder.setNew_city_id(cityBean);
        }
        if (countyLive.getValue() != null) {
            LookupBean countyBean = new LookupBean("new_county");
            LookupAttr countyAttr = new LookupAttr();
            countyAttr.setNew_name(countyLive.getValue().getCountyName());
            countyAttr.setNew_code(String.valueOf(countyLive.getValue().getCountyCode()));
            countyBean.setKeyattributes(countyAttr);
            workorder.setNew_county_id(countyBean);
        }
        // 1001 saving, 1002 saved, 1003 failed
        saveStateLive.postValue(1001);
        Call<WorkorderResult> call = RuiyunRetrofit.getApiService().saveWorkorder(workorder);
        call.enqueue(
                new Callback<WorkorderResult>() {
                    @Override
                    public void onResponse(Call<WorkorderResult> call, Response<WorkorderResult> response) {
                        LgUtil.logVerbose("AfterSalesViewModel saveWorkorder success");
                        if (response.isSuccessful()) {
                            WorkorderResult result = response.body();
                            if (result == null) { saveStateLive.postValue(1003); return; }
                            // Only error code 0 counts as success. A non-zero code, a non-success
                            // HTTP status or a transport failure all post 1003.
                            if (result.getErrorCode() == 0) {//success
                                saveStateLive.postValue(1002);
                                LgUtil.logVerbose("AfterSalesViewModel saveWorkorder success");
                            } else {
                                saveStateLive.postValue(1003);
                                LgUtil.logDebug("AfterSalesViewModel saveWorkorder msg:" + result.getMessage());
                            }
                        } else {
                            saveStateLive.postValue(1003);
                            LgUtil.logVerbose("AfterSalesViewModel saveWorkorder response error");
                        }
                    }

                    @Override
                    public void onFailure(Call<WorkorderResult> call, Throwable t) {
                        saveStateLive.postValue(1003);
                        LgUtil.logVerbose("AfterSalesViewModelsaveWorkorder error:" + call + " " + t.getMessage());
                    }
                }
        );
    }
}
