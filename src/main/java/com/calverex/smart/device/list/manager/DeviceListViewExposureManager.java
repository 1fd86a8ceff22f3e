/*
 * Turns device-list card exposures and clicks into stat events. start binds to the RecyclerView's
 * BaseDeviceAdapter, gets an ItemViewReporterApi for it and registers a callback; each exposed
 * position is mapped to a HomeItemUIBean id, and a device or group id the reporter has not yet
 * counted is sent through expose. clickToExpose works on an io thread: it finds the card's
 * position, sends a click event through clickExpose, and then sends an exposure if none was
 * counted yet. Both event kinds carry homeId, list_type and device or product fields read from the
 * cached data. finish and start drop the reporter, and release also clears the singleton.
 */
package com.calverex.smart.device.list.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.netdiagnosis.panel.presenter.DiagnosisLogger;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.util.ConfigUtil;
import com.calverex.smart.device.list.util.DeviceCardUtilKt;
import com.calverex.smart.device.list.util.StatUtil;
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi;
import com.calverex.smart.widget.exposure.api.OnExposeCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceListViewExposureManager {
    private static final String TAG = "DeviceListViewExposureManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * release sets it back to null.
     */
    private static volatile DeviceListViewExposureManager instance;
    /**
     * Looked up once in the constructor; it is needed in start to build a reporter, so after
     * release no new reporter is created until a new instance exists.
     */
    private AbsItemViewReporterService absItemViewReporterService;
    private BaseDeviceAdapter mBaseDeviceAdapter;
    private IDeviceDataApi mDataApi;
    private IRelationManager mRelationManager;
    /**
     * Non-null only between a successful start and the next finish or start; every exposure path
     * checks it first, so without it no exposure is sent.
     */
    private ItemViewReporterApi itemViewReporterApi = null;
    /**
     * Read only by the group exposure log; finish sets it to -1.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Sent as list_type; set by start to "line" or "gird" and emptied by finish, so clicks after
     * finish carry an empty value.
     */
    private String listType = "";

    /**
     * Each service lookup may return null; the matching field then stays null and the methods that
     * check it quietly skip their work.
     */
    private DeviceListViewExposureManager() {
        this.absItemViewReporterService = (AbsItemViewReporterService) MicroContext.findServiceByInterface(AbsItemViewReporterService.class.getName());
        AbsDeviceDataService absDeviceDataService = (AbsDeviceDataService) MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        if (absDeviceDataService != null) {
            this.mDataApi = absDeviceDataService.getDataApi();
        }
        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        if (absDeviceListService != null) {
            this.mRelationManager = absDeviceListService.getDeviceListConfig().getRelationManager();
        }
    }

    /**
     * Builds the click event; unlike expose it adds interaction_type and, when the product has UI
     * info, uiid. isOnLine and isBleOnLine use 1, 0 and -1, and -1 leaves out the matching offline
     * key, which is how groups omit them.
     */
    private void clickExpose(int index, String devId, boolean isGroupType, boolean isVirtual, String interactionType, int isOnLine, int isBleOnLine, ProductBean productBean) {
        String isBleOffline;
        HashMap hashMap = new HashMap();
        int i = 0;
        hashMap.put("homeId", String.valueOf(getRelationId()));
        hashMap.put("position", String.valueOf(index));
        // The id key depends on the kind of card, so one map never holds both group_id and devid.
        hashMap.put(isGroupType ? "group_id" : "devid", devId);
        hashMap.put("is_simulation_device", isVirtual ? "1" : "0");
        hashMap.put("list_type", this.listType);
        hashMap.put("interaction_type", interactionType);
        if (isOnLine >= 0) {
            // Inverted on purpose: is_offline is "1" when the card is not online.
            hashMap.put("is_offline", isOnLine == 0 ? "1" : "0");
        }
        if (isBleOnLine >= 0) {
            if (isBleOnLine != 0) {
                i = -1;
            }
            // Traced: isBleOnLine 1 makes i -1 and gives "0"; isBleOnLine 0 leaves i at 0 and
            // gives "1", so the value reads as offline.
            isBleOffline = i != 0 ? "0" : "1";
            hashMap.put("is_ble_offline", isBleOffline);
        }
        if (productBean != null) {
            hashMap.put("product_id", productBean.getId());
            hashMap.put("category_code_2", productBean.getCategory());
            hashMap.put("category_code_3", productBean.getCategoryCode());
            if (productBean.getUiInfo() != null) {
                hashMap.put("uiid", productBean.getUiInfo().getUi());
            }
        }
        StatUtil.setStatEvent("thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G", hashMap);
    }

    /**
     * Device click path; dps is only logged. No event is sent when the data API is missing or the
     * device is not in the cache.
     */
    private void clickSaveEventData(Integer position, String unicode, String devId, String interactionType, String dps) {
        L.d(TAG, "clickSaveEventData:" + position + ",deviceid:" + devId + ",interaction_type:" + interactionType + ",dps:" + dps);
        IDeviceDataApi iDeviceDataApi = this.mDataApi;
        if (iDeviceDataApi != null) {
            DeviceBean cachedDeviceById = iDeviceDataApi.getCachedDeviceById(devId);
            HomeItemUIBean uiBean = (HomeItemUIBean) this.mDataApi.getDataContainer().getMap().get(unicode);
            // The online flag is computed from the UI bean, not from the DeviceBean, using the
            // same BLE activation check as the exposure path.
            int onLine = DeviceCardUtilKt.isDeviceOnline(uiBean, DeviceCardUtilKt.isBleAndXActivation(uiBean)) ? 1 : 0;
            // 1 = BLE online, 0 = BLE offline, -1 = unknown
            int isBleOnLine = uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE ? 1
                    : uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE ? 0 : -1;
            if (cachedDeviceById != null) {
                clickExpose(position.intValue(), devId, false, cachedDeviceById.isVirtual(), interactionType, onLine, isBleOnLine, cachedDeviceById.getProductBean());
            }
        }
    }

    /**
     * Callers have already checked itemViewReporterApi for null and that the key's exposed count
     * is below 1. eventId is marked with exposedKeyData before the event is built. Any exception,
     * including one from the reporter, is printed and the event is dropped.
     */
    private void expose(String eventId, int index, String devId, boolean isGroupType, boolean isVirtual, int isOnLine, int isBleOnLine, ProductBean productBean) {
        String isBleOffline;
        try {
            // Marks the unicode key with the reporter; later calls check its count through
            // getDataExposedCount before building another exposure.
            this.itemViewReporterApi.exposedKeyData(eventId);
            HashMap hashMap = new HashMap();
            hashMap.put("homeId", String.valueOf(getRelationId()));
            hashMap.put("position", String.valueOf(index));
            hashMap.put(isGroupType ? "group_id" : "devid", devId);
            hashMap.put("is_simulation_device", isVirtual ? "1" : "0");
            hashMap.put("list_type", this.listType);
            if (isOnLine >= 0) {
                hashMap.put("is_offline", isOnLine == 0 ? "1" : "0");
            }
            if (isBleOnLine >= 0) {
                isBleOffline = isBleOnLine == 0 ? "1" : "0";
                hashMap.put("is_ble_offline", isBleOffline);
            }
            if (productBean != null) {
                hashMap.put("product_id", productBean.getId());
                hashMap.put("category_code_2", productBean.getCategory());
                hashMap.put("category_code_3", productBean.getCategoryCode());
            }
            StatUtil.setStatEvent("thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called per exposed position from the start callback. The id prefix chooses the overload:
     * device ids go to the String devId overload, group ids to the long gid overload, and any
     * other id is ignored. The catch keeps one bad card from stopping the loop over the remaining
     * positions.
     */
    private void exposeDeviceCard(Integer position, String unicode) {
        try {
            L.d(TAG, "exposeDeviceCard:" + position + ",uid" + unicode);
            ItemViewReporterApi itemViewReporterApi = this.itemViewReporterApi;
            if (itemViewReporterApi != null && itemViewReporterApi.getDataExposedCount(unicode) < 1) {
                if (ConfigUtil.isDevice(unicode)) {
                    String devId = ConfigUtil.parseDevIdFromUIBeanId(unicode);
                    statServiceReportData(position.intValue(), unicode, devId);
                } else if (ConfigUtil.isGroup(unicode)) {
                    long gid2 = ConfigUtil.parseGroupIdFromUIBeanId(unicode);
                    statServiceReportData(position.intValue(), unicode, gid2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts only HomeItemUIBean entries, so the result is the index among those cards, not the
     * adapter position. For items [header, A, B] where the header is another item type, looking up
     * B returns 1. Returns -1 when no adapter is bound or the id is absent.
     */
    private int findUidInListViewIndex(String unicode) {
        int index = 0;
        if (this.mBaseDeviceAdapter == null) {
            return -1;
        }
        // Iterates a copy instead of the adapter's own list, since this runs on an io thread while
        // the list may change.
        Iterator<IHomeUIItem> it = new CopyOnWriteArrayList(this.mBaseDeviceAdapter.getItems()).iterator();
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            IHomeUIItem iHomeUIItem = it.next();
            if (iHomeUIItem instanceof HomeItemUIBean) {
                if (unicode.equals(((HomeItemUIBean) iHomeUIItem).getId())) {
                    // Breaking here keeps the count of cards before the match as the result.
                    break;
                }
                index++;
            }
        }
        return index;
    }

    public static DeviceListViewExposureManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListViewExposureManager.class) {
                if (instance == null) {
                    instance = new DeviceListViewExposureManager();
                }
            }
        }
        return instance;
    }

    /**
     * 0 when no relation manager was found; the value goes into the homeId field.
     */
    private long getRelationId() {
        IRelationManager iRelationManager = this.mRelationManager;
        if (iRelationManager != null) {
            return iRelationManager.relationId();
        }
        return 0L;
    }

    /**
     * Sends a device exposure only when a reporter exists, the key has not been counted, the data
     * API exists and the device is cached. The String type of devId tells it apart from the group
     * overload.
     */
    private void statServiceReportData(int index, String unicode, String devId) {
        ItemViewReporterApi itemViewReporterApi = this.itemViewReporterApi;
        if (itemViewReporterApi != null && itemViewReporterApi.getDataExposedCount(unicode) < 1 && this.mDataApi != null) {
            DeviceBean cachedDeviceById = this.mDataApi.getCachedDeviceById(devId);
            if (cachedDeviceById != null) {
                HomeItemUIBean uiBean = (HomeItemUIBean) this.mDataApi.getDataContainer().getMap().get(unicode);
                int onLine = DeviceCardUtilKt.isDeviceOnline(uiBean, DeviceCardUtilKt.isBleAndXActivation(uiBean)) ? 1 : 0;
                // 1 = BLE online, 0 = BLE offline, -1 = unknown
                int i2 = uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE ? 1
                        : uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE ? 0 : -1;
                expose(unicode, index, devId, false, cachedDeviceById.isVirtual(), onLine, i2, cachedDeviceById.getProductBean());
            }
        }
    }

    /**
     * Returns at once and does the work on ThreadEnv.io(). An id not found among the adapter's
     * cards sends nothing.
     */
    public void clickToExpose(final String unicode, final String interaction_type, final String dps) {
        L.d(TAG, "clickToExpose:uid:" + unicode);
        ThreadEnv.io().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    int position = DeviceListViewExposureManager.this.findUidInListViewIndex(unicode);
                    if (position >= 0) {
                        if (ConfigUtil.isDevice(unicode)) {
                            String devId = ConfigUtil.parseDevIdFromUIBeanId(unicode);
                            DeviceListViewExposureManager.this.clickSaveEventData(Integer.valueOf(position), unicode, devId, interaction_type, dps);
                            // After the click event, an exposure is also sent if the card had not
                            // been counted yet, for example when it was clicked before the
                            // reporter reported it.
                            DeviceListViewExposureManager.this.statServiceReportData(position, unicode, devId);
                        } else if (ConfigUtil.isGroup(unicode)) {
                            long gid = ConfigUtil.parseGroupIdFromUIBeanId(unicode);
                            DeviceListViewExposureManager.this.clickSaveEventData(Integer.valueOf(position), gid, interaction_type, dps);
                            DeviceListViewExposureManager.this.statServiceReportData(position, unicode, gid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void clickToRecommendScene(HomeItemUIBean uiDataDO) {
        // Uses the card's own id, so it follows the same device or group path as any other click,
        // with empty dps.
        clickToExpose(uiDataDO.getId(), "click_scene_recommend", "");
    }

    /**
     * Resets and releases the reporter before dropping it, so the old RecyclerView stops
     * reporting. The adapter reference is kept.
     */
    public void finish() {
        ItemViewReporterApi itemViewReporterApi = this.itemViewReporterApi;
        if (itemViewReporterApi != null) {
            itemViewReporterApi.reset();
            this.itemViewReporterApi.release();
            this.itemViewReporterApi = null;
        }
        this.mCurrentTabIndex = -1;
        this.listType = "";
    }

    /**
     * Clears the singleton, so the next getInstance builds a fresh object and looks up the
     * services again.
     */
    public void release() {
        L.d(TAG, "onDestory");
        finish();
        this.absItemViewReporterService = null;
        instance = null;
    }

    /**
     * Synchronized so two starts cannot both replace the reporter at once. Any earlier reporter is
     * torn down first, so calling start twice, for example on a tab switch, leaves one active
     * reporter.
     */
    public void start(int currentIndex, RecyclerView recyclerView) {
        synchronized (this) {
            L.d(TAG, "onResume" + currentIndex);
            ItemViewReporterApi itemViewReporterApi = this.itemViewReporterApi;
            if (itemViewReporterApi != null) {
                itemViewReporterApi.reset();
                this.itemViewReporterApi.release();
                this.itemViewReporterApi = null;
            }
            this.mCurrentTabIndex = currentIndex;
            String home_list_type = ThingSecurityPreferenceGlobalUtil.getString("home_list_type");
            // "TYPE_FEW" maps to "line", any other non-empty value to "gird", and a missing or
            // empty preference to "line".
            if (!TextUtils.isEmpty(home_list_type)) {
                if (home_list_type.equals("TYPE_FEW")) {
                    this.listType = "line";
                } else {
                    this.listType = "gird";
                }
            } else {
                this.listType = "line";
            }
            // A reporter is made only for a BaseDeviceAdapter, since the callback reads cards from
            // that adapter; with any other adapter, exposures stay off until the next start.
            if (recyclerView != null && recyclerView.getAdapter() != null && (recyclerView.getAdapter() instanceof BaseDeviceAdapter)) {
                this.mBaseDeviceAdapter = (BaseDeviceAdapter) recyclerView.getAdapter();
                this.mBaseDeviceAdapter.getItems();
                if (this.absItemViewReporterService != null) {
                    this.itemViewReporterApi = this.absItemViewReporterService.getItemReporter(recyclerView);
                }
                ItemViewReporterApi itemViewReporterApi2 = this.itemViewReporterApi;
                if (itemViewReporterApi2 != null) {
                    // Both intervals are set to 3000 before onResume starts reporting.
                    itemViewReporterApi2.setResumeInterval(3000L);
                    this.itemViewReporterApi.setTouchInterval(3000L);
                    this.itemViewReporterApi.onResume();
                    this.itemViewReporterApi.setOnExposeCallback(new OnExposeCallback() {
                        @Override // com.calverex.smart.homepage.exposure.api.OnExposeCallback
                        public void onExpose(List<Integer> exposedPositions, List<View> exposedViews) {
                            L.d(DeviceListViewExposureManager.TAG, "onExpose" + exposedPositions.size());
                            CopyOnWriteArrayList<IHomeUIItem> copyOnWriteArrayList = new CopyOnWriteArrayList(DeviceListViewExposureManager.this.mBaseDeviceAdapter.getItems());
                            for (Integer num : exposedPositions) {
                                // Positions come from the reporter and may be stale once the list
                                // shrinks, so any outside the copied list are skipped instead of
                                // throwing.
                                if (num.intValue() >= 0 && num.intValue() < copyOnWriteArrayList.size()) {
                                    IHomeUIItem iHomeUIItem = (IHomeUIItem) copyOnWriteArrayList.get(num);
                                    if (iHomeUIItem instanceof HomeItemUIBean) {
                                        DeviceListViewExposureManager.this.exposeDeviceCard(num, ((HomeItemUIBean) iHomeUIItem).getId());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Group click path. The product comes from the group's productId; is_simulation_device is
     * always "0", and -1 for both online values leaves the offline keys out.
     */
    private void clickSaveEventData(Integer position, long gid, String interactionType, String dps) {
        L.d(TAG, "clickSaveEventData:" + position + ",gid:" + gid + ",interaction_type:" + interactionType + ",dps:" + dps);
        if (this.mDataApi != null) {
            GroupBean cachedGroupById = this.mDataApi.getCachedGroupById(gid);
            if (cachedGroupById != null) {
                ProductBean cachedProduct = this.mDataApi.getCachedProduct(cachedGroupById.getProductId());
                clickExpose(position.intValue(), String.valueOf(gid), true, false, interactionType, -1, -1, cachedProduct);
            }
        }
    }

    /**
     * Group counterpart of the device exposure; the long gid picks this overload. The diagnostic
     * log gets the current tab index alongside the position and gid, and nothing is sent when the
     * group is not cached.
     */
    private void statServiceReportData(int position, String uid, long gid) {
        ItemViewReporterApi itemViewReporterApi = this.itemViewReporterApi;
        if (itemViewReporterApi != null && itemViewReporterApi.getDataExposedCount(uid) < 1 && this.mDataApi != null) {
            DiagnosisLogger.appendAndLog(new StringBuilder("statServiceReportData:").append(position).append(",gid:").append(gid).append(",card_num:"), this.mCurrentTabIndex, TAG);
            GroupBean cachedGroupById = this.mDataApi.getCachedGroupById(gid);
            if (cachedGroupById != null) {
                ProductBean cachedProduct = this.mDataApi.getCachedProduct(cachedGroupById.getProductId());
                expose(uid, position, String.valueOf(gid), true, false, -1, -1, cachedProduct);
            }
        }
    }
}
