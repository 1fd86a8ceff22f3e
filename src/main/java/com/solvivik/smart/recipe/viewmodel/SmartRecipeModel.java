package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.api.recipeApiService;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.recipe.recipeBean.MenuQueryParam;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuBean;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Groups recipe rows by device for the current home. loadHomeDevices fetches the home's own and
 * shared devices through TuyaHomeSdk. A background thread then queries the first recipe page for
 * each device's product, waits for every answer and posts the filled rowsByDevice map.
 * findDeviceByProduct, getRowsForProduct and loadMoreRows all look devices up in that map, so they
 * find nothing until the map has been filled. loadMoreRows then appends further pages to the
 * stored lists and reports through hasMoreLive whether a page had rows.
 */
public class SmartRecipeModel extends BaseViewModel {
    private static final String TAG = SmartRecipeModel.class.getSimpleName();

    /**
     * Written by every request callback and read by the lookup methods. The same instance is
     * posted each time, so later changes to it show up in the posted value.
     */
    private Map<DeviceBean, List<RecipeMenuRowsBean>> rowsByDevice = new HashMap<>();
    private final MutableLiveData<Map<DeviceBean, List<RecipeMenuRowsBean>>> rowsByDeviceLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasMoreLive = new MutableLiveData<>();
    private final MutableLiveData<List<DeviceBean>> devicesLive = new MutableLiveData<>();


    public SmartRecipeModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<Boolean> getHasMore() {
        return hasMoreLive;
    }

    public MutableLiveData<Map<DeviceBean, List<RecipeMenuRowsBean>>> getRowsByDevice() {
        return rowsByDeviceLive;
    }

    public void loadHomeDevices() {
        Long homeId = TuyaApiManager.getInstance().getCurrentHomeId();
        // A home id of 0 ends the load early with an empty device list, and the map keeps whatever
        // it held before.
        if(homeId == 0){
            LgUtil.logDebug(TAG+"    homeId can't be 0");
            devicesLive.postValue(new ArrayList<>());
            return;
        }
        // Clearing before the fetch drops devices from an earlier load, so the map only holds
        // entries from the latest home detail.
        rowsByDevice.clear();
        TuyaHomeSdk.newHomeInstance(homeId)
                .getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (bean != null) {
                            List<DeviceBean> list = new ArrayList<>();
                            List<DeviceBean> shareDeviceList = bean.getSharedDeviceList();
                            // Owned devices come first, then shared ones, and every device in the
                            // list gets a recipe query.
                            list.addAll(bean.getDeviceList());
                            list.addAll(shareDeviceList);
                            devicesLive.postValue(list);


                            LgUtil.logInfo(TAG + "    list=" + list.size());

                            // loadRowsForDevices blocks in latch.await until every response
                            // arrives, so it runs on its own thread rather than holding up the
                            // thread that delivered onSuccess.
                            new Thread(() -> loadRowsForDevices(list)).start();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LgUtil.logInfo(TAG + "    errorCode=" + errorCode + "   errorMsg=" + errorMsg);
                        devicesLive.postValue(new ArrayList<>());


                    }

                    // Each request counts the latch down exactly once, in onResult or onError, so
                    // await returns only after every device has answered. For example, with three
                    // devices where one errors and one returns no rows, the map ends with a single
                    // entry. An empty device list gives a latch of zero, so an empty map is posted
                    // at once.
                    private void loadRowsForDevices(List<DeviceBean> recycleList) {
                        // 等待所有设备的菜谱请求结束后再发布结果
                        CountDownLatch latch = new CountDownLatch(recycleList.size());
                        for (int i = 0; i < recycleList.size(); i++) {
                            DeviceBean device = recycleList.get(i);
                            String productId = device.productId;
                            MenuQueryParam param = buildProductQuery(1, productId);
                            RetrofitUtil.createService(recipeApiService.class)
                                    .queryMenus(param)
                                    .enqueue(new BaseRequestListener<RecipeMenuBean>() {
                                        @Override
                                        public void onResult(RecipeMenuBean result) {
                                            List<RecipeMenuRowsBean> rows = result.getRows();
                                            if (rows != null && rows.size() > 0) {

                                                // A device whose first page is empty is never
                                                // stored, so the lookup methods cannot find it.
                                                rowsByDevice.put(device, rows);
                                            }
                                            latch.countDown();

                                        }

                                        @Override
                                        public void onError(String code, String msg) {
                                            LgUtil.logDebug("onResponseException   " + msg);
                                            latch.countDown();
                                        }
                                    });

                        }
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            LgUtil.logDebug(TAG + " " + e.getMessage());
                        } finally {
                            // Posting in finally publishes the map even if the wait is
                            // interrupted; in that case it holds only the devices that had
                            // answered so far.
                            rowsByDeviceLive.postValue(rowsByDevice);
                        }
                    }
                });
    }

    public List<RecipeMenuRowsBean> getRowsForProduct(String productId) {
        DeviceBean bean = findDeviceByProduct(productId);
        return rowsByDevice.get(bean);
    }

    /**
     * Returns the first key whose productId matches, or null; productId must not be null. When two
     * devices share a product, which one is returned depends on HashMap iteration order.
     */
    public DeviceBean findDeviceByProduct(String productId) {
        DeviceBean temp = null;

        for (DeviceBean bean : rowsByDevice.keySet()) {
            if (productId.equals(bean.productId)) {
                temp = bean;
                break;
            }
        }
        return temp;
    }

    /**
     * Expects loadHomeDevices to have stored rows for this product. The new page is appended to
     * that device's existing list, so with pageNo 2 and a full page the list grows from ten rows
     * to twenty.
     */
    public void loadMoreRows(int pageNo, String productId) {
        DeviceBean bean = findDeviceByProduct(productId);
        MenuQueryParam param = buildProductQuery(pageNo, productId);
        RetrofitUtil.createService(recipeApiService.class)
                .queryMenus(param)
                .enqueue(new BaseRequestListener<RecipeMenuBean>() {
                    @Override
                    public void onResult(RecipeMenuBean result) {
                        List<RecipeMenuRowsBean> rows = result.getRows();
                        List<RecipeMenuRowsBean> stored = rowsByDevice.get(bean);
                        if (rows != null && rows.size() > 0 && stored != null) {
                            stored.addAll(rows);
                            // hasMoreLive is true whenever the page's rows were appended, and false
                            // on an empty page, a device no longer stored or an error; the appended
                            // rows are not posted again.
                            hasMoreLive.postValue(true);
                        } else {
                            hasMoreLive.postValue(false);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LgUtil.logDebug("onResponseException   " + msg);
                        hasMoreLive.postValue(false);
                    }
                });
    }
    /**
     * Page size is fixed at 10 and searchType at 1, and the single productId is wrapped in a list.
     */
    public MenuQueryParam buildProductQuery(int pageNo, String productId) {
        MenuQueryParam param = new MenuQueryParam();
        param.setPageNo(pageNo);
        param.setPageSize(10);
        List<String> ids = new ArrayList<>();
        ids.add(productId);
        param.setProductIds(ids);
        param.setSearchType(1);

        return param;
    }
}
