/*
 * Drives the home screen: it loads the user's homes from the Tuya home SDK, picks a current home,
 * fetches its detail, and turns its devices and groups into per-room lists published through
 * LiveData. It also syncs the home's devices to the app backend. It listens to home, home-change
 * and device events from the SDK, and most of them re-run the chain refreshHomes → loadHomeDetail
 * → applyHome. When a network step fails, the chain falls back to the SDK's local cache through
 * loadLocalHome, or to a single empty "all devices" room. setContext must be called before any
 * load, because fillDeviceList, buildAllRoomList, applyHome and the toasts read resources through
 * context. Alongside this it builds the bottom-tab menu, loads banners and messages, handles
 * double-press exit and NFC bind checks, and counts bind and unbind events to a dash endpoint.
 */
package com.solvivik.sq_home.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.example.module_sq_home.R;
import com.google.gson.Gson;
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.vmlib.SingleLiveEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.SqHomeBannerBean;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.TabController;
import com.solvivik.smart.nfc.IsBindBean;
import com.solvivik.smart.recipe.bean.EventBusRecipeBean;
import com.solvivik.smart.recipe.bean.EventBusSmartDeviceBean;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.sq_home.bean.HomeDataBean;
import com.solvivik.sq_home.service.HomeApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页ViewModel
 */
public class HomeViewModel extends BaseViewModel implements ITuyaHomeStatusListener,
        ITuyaHomeChangeListener, ITuyaHomeDeviceStatusListener {
    /**
     * Shared singleton that holds the current home id and home; refreshHomes reads the id to
     * choose a home, and every successful load writes the chosen home back.
     */
    public final TuyaApiManager tuyaApiManager;
    public MutableLiveData<HomeBean> homeLiveData = new MutableLiveData<>();
    public MutableLiveData<List<BaseRoomBean>> roomListLiveData = new MutableLiveData<>();
    //天气数据
    public MutableLiveData<List<WeatherDataBean>> weatherLiveData = new MutableLiveData<>();
    //当前天气数据
    public MutableLiveData<WeatherBean> currentWeatherLiveData = new MutableLiveData<>();
    //标记当前位置
    public MutableLiveData<Boolean> hasLocationLiveData = new MutableLiveData<>();
    /**
     * Filled by QueryMessageCountCallbackHandler; it becomes 0 whenever the count request fails or
     * returns no data.
     */
    public MutableLiveData<Integer> countLiveData = new MutableLiveData<>();
    /**
     * Set by processMenus; createPagerAdapter builds one fragment per entry, so it must be set
     * before the adapter is created.
     */
    public List<AppMenuBean> menuList;

    /**
     * Must be set through setContext before any load or key handling, since resource strings and
     * toasts are read from it.
     */
    public Context context;
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Maps room id to the devices and groups the SDK places in that room. It is filled as a side
     * effect of fillDeviceList and read by applyHome. loadLocalHome and loadHomeDetail clear it
     * before each applyHome; without that clear, every refresh would append the same devices
     * again.
     */
    public Map<Long, List<BaseDeviceBean>> devicesByRoom = new HashMap<>();
    public MutableLiveData<List<BaseDeviceBean>> deviceListLiveData = new MutableLiveData<>();
    /**
     * One-shot event; it is emitted only when an NFC bind check reports that the virtual id
     * exists.
     */
    public final SingleLiveEvent<IsBindBean> bindEvent = new SingleLiveEvent<>();
    /**
     * Rebuilt as a new list on every successful refreshHomes and holds only homes whose status is
     * 2.
     */
    public List<HomeBean> homeList = new ArrayList<>();
    /**
     * Only read here in onCleared, where each fragment is destroyed and the map is cleared.
     */
    public Map<Long, Fragment> fragmentsByHome = new HashMap<>();
    public MutableLiveData<List<SqHomeBannerBean>> bannerLiveData = new MutableLiveData<>();
    public MutableLiveData<List<HomeDataBean>> homeDataLiveData = new MutableLiveData<>();
    /**
     * Last home id seen by onHomeChanged, starting at 0; a repeated id does not trigger another
     * refresh.
     */
    public long currentHomeId;
    /**
     * Time in milliseconds of the previous back press; handleBackKey compares the next press
     * against it.
     */
    public long lastBackPressTime;
    /**
     * Current home; refreshHomes replaces it only on an id match or while it is still null, so a
     * previous value survives when nothing matches.
     */
    public HomeBean currentHome;
    /**
     * Tab position of the home tab among the menu entries kept by filterMenus; onTabSelected
     * compares against it.
     */
    public int homeTabIndex = 0;
    /**
     * Mode from the last refreshHomes call. When it is 1, applyHome skips the device upload. Every
     * call in this class passes 0.
     */
    public int refreshMode;
    /**
     * Last shared-device list delivered by onSharedDeviceList; reportSharedDeviceChanges diffs the
     * home's shared list against it.
     */
    public List<DeviceBean> sharedDeviceList;
    /**
     * Lets the first loadHomeDetail of a home without a location emit false even after the
     * per-home preference has been turned off.
     */
    public boolean firstLoad = true;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        tuyaApiManager = TuyaApiManager.getInstance();
    }

    /**
     * Converts each group to a BaseDeviceBean and appends it to its room's list in devicesByRoom
     * when the SDK knows the room. Every group is also appended to the "share" or "device" bucket
     * of deviceMap, chosen by isShare. deviceMap must already hold both keys, or get() returns
     * null. A null list does nothing.
     */
    public final void classifyGroups(List<GroupBean> groups, Map<String, List<BaseDeviceBean>> deviceMap) {
        if (groups == null) {
            return;
        }

        for (com.tuya.smart.sdk.bean.GroupBean group : groups) {
            BaseDeviceBean device = DeviceUtils.groupToBaseDeviceBean(group);
            RoomBean room = TuyaHomeSdk.getDataInstance().getGroupRoomBean(group.getId());
            if (room != null) {
                // The first item for a room creates its list and later items append to it, so each
                // room keeps the SDK's order.
                if (devicesByRoom.containsKey(room.getRoomId())) {
                    devicesByRoom.get(room.getRoomId()).add(device);
                } else {
                    List<BaseDeviceBean> devices = new ArrayList<>();
                    devices.add(device);
                    devicesByRoom.put(room.getRoomId(), devices);
                }
            }
            if (device.isShare) {
                deviceMap.get("share").add(device);
            } else {
                deviceMap.get("device").add(device);
            }
        }
    }

    /**
     * Same as classifyGroups, but for devices: room lookup by device id, bucket chosen by the
     * bean's isShare flag rather than by which SDK list the device came from.
     */
    public final void classifyDevices(List<DeviceBean> devices, Map<String, List<BaseDeviceBean>> deviceMap) {
        if (devices == null) {
            return;
        }

        for (com.tuya.smart.sdk.bean.DeviceBean tuyaDevice : devices) {
            BaseDeviceBean device = DeviceUtils.toBaseDeviceBean(tuyaDevice);
            RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(tuyaDevice.getDevId());
            if (room != null) {
                if (devicesByRoom.containsKey(room.getRoomId())) {
                    devicesByRoom.get(room.getRoomId()).add(device);
                } else {
                    List<BaseDeviceBean> devices1 = new ArrayList<>();
                    devices1.add(device);
                    devicesByRoom.put(room.getRoomId(), devices1);
                }
            }
            if (device.isShare) {
                deviceMap.get("share").add(device);
            } else {
                deviceMap.get("device").add(device);
            }
        }
    }

    /**
     * Builds the "all devices" list. Non-shared devices and groups come first under the "my added
     * devices" header, then shared ones under the "share received" header. A header is added only
     * when its section has items. Example: own d1, d2, own group g1, shared s1 gives [myHeader,
     * d1, d2, g1, shareHeader, s1]. It also fills devicesByRoom, which applyHome reads afterwards.
     */
    public final void fillDeviceList(HomeBean home, List<BaseDeviceBean> deviceList) {
        Map<String, List<BaseDeviceBean>> deviceMap = new HashMap<>(2);
        deviceMap.put("share", new ArrayList<>());
        deviceMap.put("device", new ArrayList<>());
        classifyDevices(home.getDeviceList(), deviceMap);
        classifyDevices(home.getSharedDeviceList(), deviceMap);
        classifyGroups(home.getGroupList(), deviceMap);
        classifyGroups(home.getSharedGroupList(), deviceMap);
        if (deviceMap.get("device").size() > 0) {
            deviceList.add(0, new BaseDeviceBean(true, context.getResources().getString(R.string.my_add_devices)));
        }
        deviceList.addAll(deviceMap.get("device"));
        if (deviceMap.get("share").size() > 0) {
            BaseDeviceBean headerBean = new BaseDeviceBean(true, context.getResources().getString(R.string.i_received_the_share));
            // Inserting at the current size appends the header directly after the own-device
            // section.
            deviceList.add(deviceList.size(), headerBean);
        }
        deviceList.addAll(deviceMap.get("share"));
    }

    /**
     * Fallback result: observers receive one "all devices" room with an empty device list when no
     * home can be loaded.
     */
    public final void buildAllRoomList() {
        List<BaseRoomBean> rooms = new ArrayList<>();
        BaseRoomBean allRoom = new BaseRoomBean();
        allRoom.setName(context.getResources().getString(R.string.all_dev));
        allRoom.setDeviceList(new ArrayList<>());
        rooms.add(allRoom);
        roomListLiveData.setValue(rooms);
    }

    /**
     * Applies a loaded home. It first reports shared-device bind and unbind counts, then publishes
     * the home and the room tabs: "all devices" first, then one tab per SDK room in SDK order.
     * Finally it uploads the home's devices. The caller must pass a non-null home and clear
     * devicesByRoom first. roomListLiveData uses setValue, so this must run on the main thread.
     */
    public final void applyHome(final HomeBean home) {
        reportSharedDeviceChanges(home);
        homeLiveData.postValue(home);
        //全部设备
        List<BaseDeviceBean> deviceList = new ArrayList<>();
        // Must run before the room loop, because it fills devicesByRoom, which the loop reads.
        fillDeviceList(home, deviceList);
        List<RoomBean> roomBeans = home.getRooms();
        List<BaseRoomBean> original = new ArrayList<>();
        BaseRoomBean allDevBaseRoomBean = new BaseRoomBean();
        allDevBaseRoomBean.setName(context.getResources().getString(R.string.all_dev));
        allDevBaseRoomBean.setDeviceList(deviceList);
        original.add(allDevBaseRoomBean);
        if (roomBeans != null) {
            // Each room gets its own devices under the "my added devices" header, then its shared
            // ones under the share_i_received header. A room with no entry in devicesByRoom gets
            // an empty list.
            for (RoomBean roomBean : roomBeans) {
                BaseRoomBean baseRoomBean = toBaseRoomBean(roomBean);
                List<BaseDeviceBean> devices = devicesByRoom.get(roomBean.getRoomId());
                List<BaseDeviceBean> deviceBeans = new ArrayList<>();
                if (devices != null) {
                    List<BaseDeviceBean> shareDeviceBeans = new ArrayList<>();
                    for (BaseDeviceBean baseDeviceBean : devices) {
                        if (baseDeviceBean.isShare) {
                            shareDeviceBeans.add(baseDeviceBean);
                        } else {
                            deviceBeans.add(baseDeviceBean);
                        }
                    }
                    if (deviceBeans.size() > 0)
                        deviceBeans.add(0, new BaseDeviceBean(true, context.getResources().getString(R.string.my_add_devices)));
                    if (shareDeviceBeans.size() > 0)
                        deviceBeans.add(new BaseDeviceBean(true, context.getResources().getString(R.string.share_i_received)));
                    deviceBeans.addAll(shareDeviceBeans);
                }
                baseRoomBean.setDeviceList(deviceBeans);
                original.add(baseRoomBean);
            }
        }
        roomListLiveData.setValue(original);

        if (home != null) {
            long homeId = home.getHomeId();
            // The upload is skipped for home id 0 and when refreshMode is 1. The uid comes from
            // the SDK's logged-in user, else from the stored preference with an empty-string
            // default.
            if (homeId != 0 && !"0".equals(String.valueOf(homeId))) {
                if (refreshMode != 1) {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    String uid;
                    if (user != null) {
                        uid = user.getUid();
                    } else {
                        uid = (String) SharedPreferenceUtil.getInstance().get(Constant.uidKey, "");
                    }
                    uploadHomeDevices(uid, home);
                }
            }
        }
    }

    /**
     * Copies id, name, background, display order and selection; the device list is left for the
     * caller to set.
     */
    public final BaseRoomBean toBaseRoomBean(RoomBean roomBean) {
        BaseRoomBean baseRoomBean = new BaseRoomBean();
        baseRoomBean.setRoomId(roomBean.getRoomId());
        baseRoomBean.setName(roomBean.getName());
        baseRoomBean.setBackground(roomBean.getBackground());
        baseRoomBean.setDisplayOrder(roomBean.getDisplayOrder());
        baseRoomBean.setSel(roomBean.isSel());
        return baseRoomBean;
    }

    /**
     * Set by checkNewMessage on success only.
     */
    public MutableLiveData<MessageHasNew> messageLiveData = new MutableLiveData<>();
    /**
     * Bound to the looper of the thread that builds the view model. A sent message runs
     * refreshHomes(0). The Runnables that onDeviceRemoved posts run directly and do not pass
     * through handleMessage.
     */
    public Handler refreshHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            refreshHomes(0);
        }
    };

    /**
     * Called by refreshHomes when the user has no homes. It creates a home with the default name,
     * latitude and longitude -1, an empty address and one empty room name. On success it stores
     * the id under "home_id", makes the home current, registers listeners and loads its detail. On
     * failure it publishes the empty "all devices" room. The -1 coordinates are what
     * loadHomeDetail treats as "no location".
     */
    public final void createHome2() {
        TuyaHomeSdk.getHomeManagerInstance().createHome(getString(R.string.ty_home_default_home_name), -1, -1, "", new ArrayList<String>() {
            {
                add("");
            }
        }, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                SharedPreferenceUtil.getInstance().put("home_id", bean.getHomeId());
                currentHome = bean;
                //注册家庭监听
                registerHomeListeners();
                tuyaApiManager.setCurrentHome(currentHome);
                loadHomeDetail(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                buildAllRoomList();
            }
        });
    }

    /**
     * Keeps only entries whose menu code is in the known set and whose status is not 0, in input
     * order. For each kept entry it sets the tab label and icons. j counts kept entries, so
     * homeTabIndex ends up as the home tab's position among them. Unknown codes are dropped
     * entirely.
     */
    public final List<AppMenuBean> filterMenus(List<AppMenuBean> menus) {
        List<AppMenuBean> menu = new ArrayList<>();
        for (int i = 0, j = 0; i < menus.size(); i++) {
            AppMenuBean bean = menus.get(i);
            String menuCode = bean.getMenuCode();
            if (TextUtils.equals(menuCode, "home_page") ||
                    TextUtils.equals(menuCode, "sq_home") ||
                    TextUtils.equals(menuCode, "scene") ||
                    TextUtils.equals(menuCode, "customer_service") ||
                    TextUtils.equals(menuCode, "shopping_mall") ||
                    TextUtils.equals(menuCode, "sq_mine") ||
                    TextUtils.equals(menuCode, "mine") ||
                    TextUtils.equals(menuCode, "forum") ||
                    TextUtils.equals(menuCode, "topwind_recipe") ||
                    TextUtils.equals(menuCode, "cloud_recipe")) {
                // Disabled entries are skipped before j is incremented, so they do not shift tab
                // positions.
                if (bean.getStatus() == 0) {
                    continue;
                }
                // Defaults used by the home_page and sq_home codes; the other branches overwrite
                // them.
                String menuName = getString(R.string.title_home);
                bean.setNormalIcon(R.drawable.home_tab_mifei_normal);
                bean.setSelectIcon(R.drawable.home_tab_mifei_select);
                if (TextUtils.equals(bean.getMenuCode(), "home_page") ||
                        TextUtils.equals(bean.getMenuCode(), "sq_home")) {
                    homeTabIndex = j;
                } else if (TextUtils.equals(bean.getMenuCode(), "scene")) {
                    menuName = getString(R.string.tab_scene);
                    bean.setNormalIcon(R.drawable.tabbar_scene_normal);
                    bean.setSelectIcon(R.drawable.tabbar_scene_select);
                } else if (TextUtils.equals(bean.getMenuCode(), "customer_service")) {
                    menuName = getString(R.string.support);
                    bean.setNormalIcon(R.drawable.tabbar_help_normal);
                    bean.setSelectIcon(R.drawable.tabbar_help_select);
                } else if (TextUtils.equals(bean.getMenuCode(), "shopping_mall")) {
                    menuName = getString(R.string.tab_shop);
                    bean.setNormalIcon(R.drawable.tabbar_shop_normal);
                    bean.setSelectIcon(R.drawable.tabbar_shop_select);
                } else if (TextUtils.equals(bean.getMenuCode(), "mine") ||
                        TextUtils.equals(bean.getMenuCode(), "sq_mine")) {
                    menuName = getString(R.string.title_mine);
                    bean.setNormalIcon(R.drawable.tabbar_profile_normal);
                    bean.setSelectIcon(R.drawable.tabbar_profile_select);
                } else if (TextUtils.equals(bean.getMenuCode(), "topwind_recipe") ||
                        TextUtils.equals(bean.getMenuCode(), "cloud_recipe")) {
                    menuName = getString(R.string.title_recipe);
                    bean.setNormalIcon(R.drawable.tabbar_recipe_normal);
                    bean.setSelectIcon(R.drawable.tabbar_recipe_select);
                } else if (TextUtils.equals(bean.getMenuCode(), "forum")) {
                    menuName = getString(R.string.forum);
                    bean.setNormalIcon(R.drawable.tabbar_help_normal);
                    bean.setSelectIcon(R.drawable.tabbar_help_select);
                }
                bean.setMenuName(menuName);
                j++;
                // Checked before the add: with six entries already kept, the next match returns,
                // so the result never exceeds six tabs.
                if (menu.size() > 5) {
                    return menu;
                }
                menu.add(bean);
            }
        }
        return menu;
    }

    /**
     * Replaces fragmentList with one fragment per menuList entry from TabController. The old list
     * is emptied before the reference changes. menuList must already be set by loadMenus or
     * processMenus.
     */
    public BaseViewPagerAdapter createPagerAdapter(AppCompatActivity activity) {
        fragmentList.clear();
        fragmentList = TabController.getInstance().createFragments(menuList);
        return new BaseViewPagerAdapter(activity.getSupportFragmentManager(), fragmentList);
    }

    public MutableLiveData<List<SqHomeBannerBean>> getBannerLiveData() {
        return bannerLiveData;
    }

    /**
     * Hides the loading indicator on both outcomes and publishes an empty list on error, so
     * observers always receive a value.
     */
    public void loadBanners() {
        RetrofitUtil.getApiService().getSqHomeBannerList().enqueue(new BaseRequestListener<List<SqHomeBannerBean>>() {
            @Override
            public void onResult(List<SqHomeBannerBean> data) {
                hideLoading();
                bannerLiveData.setValue(data);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                bannerLiveData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Returns the id of the first device in the current home's cached device list whose product id
     * matches. It returns an empty string when there is no current home, no devices or no match.
     */
    public String getDeviceIdByProductId(String productId) {
        if (currentHome == null)
            return "";
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHome.getHomeId());
        if (devices == null || devices.isEmpty())
            return "";
        for (int i = 0; i < devices.size(); i++) {
            if (TextUtils.equals(devices.get(i).getProductId(), productId)) {
                return devices.get(i).getDevId();
            }
        }
        return "";
    }

    /**
     * Returns the devices of devices1 whose id does not appear in devices2, keeping devices1's
     * order. Example: ids [a, b, c] minus [b] gives [a, c]. Each item is compared against the
     * whole second list.
     */
    public List<DeviceBean> subtractDevices(List<DeviceBean> devices1, List<DeviceBean> devices2) {
        List<com.tuya.smart.sdk.bean.DeviceBean> filtered = new ArrayList<>();
        for (DeviceBean device1 : devices1) {
            boolean found = false;
            for (DeviceBean device2 : devices2) {
                if (device1.getDevId().equals(device2.getDevId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                filtered.add(device1);
            }
        }

        return filtered;
    }

    /**
     * Sends a count of 1 of the given type for productKey to the dash endpoint; every outcome is
     * only logged. Callers pass "bindingNum" or "unbindingNum", and pass a device id instead of a
     * product id when no product id is at hand.
     */
    public void reportDash(String productKey, String type) {
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId(productKey);
        dashVo.setNumber(1L);
        dashVo.setType(type);
        RetrofitUtil.getApiService().dash(dashVo).enqueue(new retrofit2.Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug(response.message());
                } else if (response.body().getData() == null) {
                    LgUtil.logDebug(response.body().getMsg());
                } else {
                    Log.e("tag", response.body().getData());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LgUtil.logDebug(t.getMessage());
            }
        });
    }

    /**
     * Registers the push token with the backend. Only a response with non-null data stores the
     * token under "device_token_before"; other outcomes are only logged.
     */
    public void uploadDeviceToken(String token) {
        RetrofitUtil.getApiService().getDeviceToken(token, 0).enqueue(new retrofit2.Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Log.e("umeng", response.message());
                } else {
                    if (response.body().getData() == null) {
                        Log.e("umeng", response.body().getMsg());
                    } else {
                        LgUtil.logDebug("友盟token绑定成功");
                        SharedPreferenceUtil.getInstance().put("device_token_before", token);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    /**
     * Fallback when a network load fails: it reads the SDK's local cache for the manager's current
     * home id and applies it like a fresh detail. It publishes the empty "all devices" room when
     * there is no manager, the current id is 0, or the cache read fails.
     */
    public void loadLocalHome() {
        if (tuyaApiManager == null || tuyaApiManager.getCurrentHomeId() == 0) {
            buildAllRoomList();
            return;
        }
        TuyaHomeSdk.newHomeInstance(tuyaApiManager.getCurrentHomeId()).getHomeLocalCache(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                currentHome = bean;
                tuyaApiManager.setCurrentHome(bean);
                homeLiveData.postValue(bean);
                devicesByRoom.clear();
                applyHome(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                buildAllRoomList();
            }
        });
    }

    /**
     * Main reload. It records the mode and queries the home list. With no homes it creates a
     * default one. Otherwise it collects homes with status 2 and caches their members, chooses the
     * current home, re-registers listeners, stores the choice in the manager and fetches the
     * detail. A failed query falls back to the local cache.
     */
    public void refreshHomes(int mode) {
        refreshMode = mode;
        //获取所在家庭的集合
        tuyaApiManager.queryHomeList(new RequestListener<List<HomeBean>>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(List<HomeBean> beans) {
                // A new list is assigned each time, so anyone still holding the old reference
                // keeps the old contents.
                homeList = new ArrayList<>();
                if (beans == null || beans.isEmpty()) {
                    createHome2();
                    return;
                } else {
                    for (HomeBean homeBean : beans) {
                        if (homeBean.getHomeStatus() == 2) {
                            homeList.add(homeBean);
                            queryMemberList2(homeBean.getHomeId());
                        }
                    }
                }
                // With manager id -1 the first home is taken; otherwise the matching id wins.
                // Example: manager id 42 with homes [7, 42] picks 42; id -1 picks 7.
                for (int i = 0; i < beans.size(); i++) {
                    HomeBean bean = beans.get(i);
                    if (tuyaApiManager.getCurrentHomeId() == -1L) {
                        currentHome = bean;
                        break;
                    } else if (bean != null && tuyaApiManager.getCurrentHomeId() == bean.getHomeId()) {
                        currentHome = bean;
                        break;
                    }
                }
                // The first home is used only when currentHome is still null; a previous current
                // home stays when no id matched.
                if (currentHome == null) {
                    currentHome = beans.get(0);
                }
                registerHomeListeners();
                tuyaApiManager.setCurrentHome(currentHome);
                loadHomeDetail(currentHome);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                loadLocalHome();
            }
        });
    }


    public SingleLiveEvent<IsBindBean> getBindEventLiveData() {
        return bindEvent;
    }

    /**
     * Caches the member list of one home through AppUtil; a null list or an error caches an empty
     * list instead.
     */
    public final void queryMemberList2(long homeId) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> members) {
                if (members == null) {
                    members = new ArrayList<>();
                }
                AppUtil.cacheFamilyMembers(homeId, members);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppUtil.cacheFamilyMembers(homeId, new ArrayList<MemberBean>());
            }
        });
    }

    public List<AppMenuBean> getMenuList() {
        return menuList;
    }

    public MutableLiveData<MessageHasNew> getMessageLiveDataOf() {
        return messageLiveData;
    }

    /**
     * Requests the first page of 10 home-menu items, publishing an empty list on error; loading is
     * hidden either way.
     */
    public void loadHomeDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        RetrofitUtil.createService(HomeApi.class)
                .fetchRecipeHomeMenu(params)
                .enqueue(new BaseRequestListener<List<HomeDataBean>>() {
                    @Override
                    public void onResult(List<HomeDataBean> data) {
                        hideLoading();
                        homeDataLiveData.setValue(data);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        homeDataLiveData.setValue(new ArrayList<>());
                    }
                });
    }

    public MutableLiveData<List<HomeDataBean>> getHomeDataLiveDataOf() {
        return homeDataLiveData;
    }

    public MutableLiveData<List<BaseRoomBean>> getRoomListLiveData() {
        return roomListLiveData;
    }

    public MutableLiveData<List<BaseDeviceBean>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    /**
     * Each refresh calls this, so the listeners are unregistered before being registered again for
     * the current home. The home-change listener is re-registered even when there is no current
     * home or its id is 0.
     */
    public final void registerHomeListeners() {
        if (currentHome != null && currentHome.getHomeId() != 0) {
            TuyaHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeStatusListener(this);
            TuyaHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeDeviceStatusListener(this);
            TuyaHomeSdk.newHomeInstance(currentHome.getHomeId()).registerHomeStatusListener(this);
            TuyaHomeSdk.newHomeInstance(currentHome.getHomeId()).registerHomeDeviceStatusListener(this);
        }
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(this);
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(this);
    }

    /**
     * The Once library guards the "getLocation" tag, so the device's default location is sent to
     * the SDK only while Once reports the tag not done for the scope given by the first argument.
     */
    public void requestLocation() {
        String methodKey = "getLocation";
        int version = 2;
        if (!Once.beenDone(version, methodKey)) {
            LocationUtil.getInstance().init(context);
            Location location = LocationUtil.getInstance().getDefaultLocation();
            TuyaSdk.setLatAndLong(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            Once.markDone(methodKey);
        }
    }

    /**
     * Selecting the tab at homeTabIndex starts the device activator; startDeviceActivator does
     * nothing without a current home.
     */
    public void onTabSelected(int position, Activity activity) {
        if (position == homeTabIndex) {
            startDeviceActivator(activity);
        }
    }

    /**
     * A first non-repeated back press shows the exit tip and consumes the key. A second one within
     * 1000 ms exits the app. Example: presses at 0 and 800 ms exit; presses at 0 and 1200 ms show
     * the tip again and restart the window. Other keys return false so the caller handles them.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                AppManager.getInstance().exitApp();
                return true;
            }
            showToast(context.getResources().getString(R.string.exit_app_tip));
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Fetches the full detail of the given home, clears devicesByRoom and applies it, falling back
     * to the local cache on error. It then reports the location state. The state is true when
     * latitude and longitude are both neither 0 nor -1. Otherwise it emits false only while the
     * per-home preference (keyed by the home id string, default true) is still true, or on the
     * first load. It then writes false, so later loads of that home stay silent.
     */
    public void loadHomeDetail(com.tuya.smart.home.sdk.bean.HomeBean home) {
        if (home == null || home.getHomeId() == 0) {
            return;
        }
        TuyaHomeSdk.newHomeInstance(home.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                devicesByRoom.clear();
                applyHome(bean);
                boolean hasLocation = false;
                hasLocation = bean.getLat() != 0 && bean.getLon() != 0 && bean.getLat() != -1 && bean.getLon() != -1;
                if (hasLocation) {
                    hasLocationLiveData.setValue(true);
                    if (refreshMode == 1) {
                        return;
                    }
                } else {
                    // Example: the first detail load for home 12 without coordinates reads the
                    // default true, emits false and stores false under "12". The next load reads
                    // false and, with firstLoad now false, emits nothing.
                    boolean declined = (boolean) SharedPreferenceUtil.getInstance().get(String.valueOf(home.getHomeId()), true);
                    if (declined || firstLoad) {
                        hasLocationLiveData.setValue(false);
                        SharedPreferenceUtil.getInstance().put(String.valueOf(home.getHomeId()), false);
                        firstLoad = false;
                    }
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                loadLocalHome();
            }
        });
    }

    /**
     * Publishes the SDK's new-message flags on success; errors are only logged.
     */
    public void checkNewMessage() {
        TuyaHomeSdk.getMessageInstance().requestMessageNew(new ITuyaDataCallback<MessageHasNew>() {
            @Override
            public void onSuccess(MessageHasNew result) {
                LgUtil.logInfo("requestMessageNew  onSuccess result=" + JSON.toJSONString(result));
                messageLiveData.setValue(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LgUtil.logInfo("requestMessageNew  onError errorCode=" + errorCode + "    errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * Home info changes, removals, invites and additions all go through onHomeChanged, which
     * refreshes only when the home id differs from the last one seen.
     */
    @Override
    public void onHomeInfoChanged(long homeId) {
        onHomeChanged(homeId);
    }

    @Override
    public void onServerConnectSuccess() {

    }

    @Override
    public void onHomeRemoved(long homeId) {
        onHomeChanged(homeId);
    }

    /**
     * Stores the new shared list before reloading, so the following applyHome diffs the home's
     * shared devices against this list.
     */
    @Override
    public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
        refreshHomes(0);
    }

    /**
     * Tells other screens to refresh through EventBus, then reloads the homes.
     */
    @Override
    public void onSharedGroupList(List<GroupBean> sharedGroupBeanList) {
        postRefreshEvents();
        refreshHomes(0);
    }

    @Override
    public void onMeshAdded(String meshId) {

    }

    @Override
    public void onGroupAdded(long groupId) {
        refreshHomes(0);
    }

    @Override
    public void onGroupRemoved(long groupId) {
        refreshHomes(0);
    }

    @Override
    public void onHomeInvite(long homeId, String homeName) {
        onHomeChanged(homeId);
    }

    @Override
    public void onHomeAdded(long homeId) {
        onHomeChanged(homeId);
    }

    @Override
    public void onDeviceInfoUpdate(String devId) {

    }

    @Override
    public void onDeviceDpUpdate(String devId, String dpStr) {

    }

    /**
     * Tells other screens to refresh, then reports an unbind. The report uses the product id taken
     * from the published home's own device list, and nothing is reported if the device is not in
     * that list. When no home has been published, it reports the raw device id. It then schedules
     * a delayed reload and asks the NFC backend to unbind the device's uuid.
     */
    @Override
    public void onDeviceRemoved(String devId) {
        postRefreshEvents();
        HomeBean home = homeLiveData.getValue();
        if (home != null) {
            List<com.tuya.smart.sdk.bean.DeviceBean> devices = home.getDeviceList();
            for (DeviceBean tuyaDevice : devices) {
                if (tuyaDevice.getDevId().equals(devId)) {
                    reportDash(tuyaDevice.getProductId(), "unbindingNum");
                    break;
                }
            }
        } else {
            reportDash(devId, "unbindingNum");
        }
        // Drops any pending reload before scheduling a new one 1000 ms later, so a burst of
        // removals leads to a single refreshHomes call.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHomes(0);
            }
        }, 1000);
        try {
            // The uuid comes from the SDK's device cache, else from the published home's own
            // device list; any exception in this lookup is printed and ignored.
            com.tuya.smart.sdk.bean.DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) {
                unbindNfcDevice(device.getUuid());
            } else if (home != null) {
                List<com.tuya.smart.sdk.bean.DeviceBean> devices = home.getDeviceList();
                if (devices == null || devices.size() == 0) {
                    return;
                } else {
                    for (DeviceBean tuyaDevice : devices) {
                        if (tuyaDevice.getDevId().equals(devId)) {
                            unbindNfcDevice(tuyaDevice.getUuid());
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads at once, reports a bind with the device's product id (or the raw id if the SDK has
     * no bean yet), then passes the device id to bindDeviceEmail.
     */
    @Override
    public void onDeviceAdded(String devId) {
        postRefreshEvents();
        refreshHomes(0);
        com.tuya.smart.sdk.bean.DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            reportDash(device.getProductId(), "bindingNum");
        } else {
            reportDash(devId, "bindingNum");
        }
        bindDeviceEmail(devId);
    }

    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {

    }

    public void onNetworkStateChanged(boolean state) {

    }

    /**
     * Refreshes only when the id differs from the last one recorded; the id is recorded either
     * way. Example: starting from 0, events for home 5 then 5 again cause one refresh.
     */
    public final void onHomeChanged(long homeId) {
        if (currentHomeId != homeId) {
            refreshHomes(0);
        }
        currentHomeId = homeId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMenuList(List<AppMenuBean> menuList) {
        this.menuList = menuList;
    }

    /**
     * Reads the cached menu JSON from preferences. When parsing yields null or an empty list, it
     * uses the default modules from AppUtil before processing.
     */
    public void loadMenus(Context context) {
        String cacheData = (String) SharedPreferenceUtil.getInstance().get(Constant.menuDataKey, "");
        List<AppMenuBean> menus = JSON.parseArray(cacheData, AppMenuBean.class);
        if (menus == null || menus.isEmpty()) {
            menus = AppUtil.getMenuModules(context);
        }
        processMenus(menus);
    }

    /**
     * Sorts the list in place by ascending sort value, then filters it. When no entry survives the
     * filter, the unsorted AppUtil defaults are filtered instead. The second filterMenus call also
     * runs on an already-filtered list, where it keeps every entry and recomputes the same labels,
     * icons and homeTabIndex.
     */
    public final void processMenus(List<AppMenuBean> data) {
        Collections.sort(data, (bean1, bean2) -> bean1.getSort() - bean2.getSort());
        List<AppMenuBean> menus = filterMenus(data);
        LgUtil.logDebug(menus);
        menus = filterMenus(menus.size() == 0 ? AppUtil.getMenuModules(BaseApplication.getInstance()) : menus);
        LgUtil.logDebug(menus);
        setMenuList(menus);
    }

    /**
     * Converts only the home's own device list, not shared devices, into DeviceVo items for the
     * sync call. A null home gives an empty array. The active time is the SDK time multiplied by
     * 1000, as a string, or empty when the time is 0; for example, 12 becomes "12000".
     */
    public final DeviceVo[] buildDeviceVos(HomeBean home) {
        List<DeviceVo> deviceVos = new ArrayList<>();
        if (home == null) {
            return new DeviceVo[deviceVos.size()];
        }
        List<DeviceBean> devices = home.getDeviceList();
        for (com.tuya.smart.sdk.bean.DeviceBean device : devices) {
            DeviceVo vo = new DeviceVo();
            vo.setDevId(device.getDevId());
            vo.setDevName(device.getName());
            vo.setProductKey(device.getProductId());
            vo.setProductName(device.getDeviceCategory());
            vo.setCategoryId(device.getCategoryCode());
            vo.setCategoryName(device.getDeviceCategory());
            vo.setIotPlatform("tuya");
            vo.setOnline(device.getIsOnline());
            vo.setLat(device.getLat());
            vo.setLnt(device.getLon());

            vo.setActiveTime(device.getTime() == 0 ? "" : String.valueOf(device.getTime() * 1000));
            vo.setBv(device.getBv());
            vo.setMac(device.getMac());
            vo.setIp(device.getIp());
            vo.setHomeId(String.valueOf(home.getHomeId()));
            deviceVos.add(vo);
        }
        DeviceVo[] temp = new DeviceVo[deviceVos.size()];
        for (int i = 0; i < deviceVos.size(); i++) {
            temp[i] = deviceVos.get(i);
        }
        return temp;
    }

    /**
     * First asks a check endpoint whether the uuid belongs to the cloud partner backend. If the
     * response data is true, the unbind goes to that backend; otherwise it goes to the NFC
     * service. The uuid is appended to the chosen path. A failed or unsuccessful check sends no
     * unbind, and all outcomes are only logged.
     */
    public void unbindNfcDevice(String uuid) {
        try {
            RetrofitUtil.getApiService().isCiotNFC(Constant.mainApiUrl + "api/nfc/checkIsCiot/" + uuid)
                    .enqueue(new retrofit2.Callback<BaseResponse<Boolean>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                            LgUtil.logDebug("HomeViewModel isCiotNFC ---> onResponse");
                            if (response != null && response.isSuccessful()) {
                                BaseResponse<Boolean> body = response.body();
                                String url = Constant.mainApiUrl + "api/mobile/deviceBind/unBind/";
                                if (body != null && body.getData()) {
                                    url = Constant.mainApiUrl + "api/nfc/deviceBind/unbind/";
                                }
                                RetrofitUtil.getApiService().unBindForNFC(url + uuid)
                                        .enqueue(new retrofit2.Callback<BaseResponse>() {
                                            @Override
                                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                                LgUtil.logDebug("HomeViewModel unBindDevice ---> onResponse");
                                            }

                                            @Override
                                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                                LgUtil.logDebug("HomeViewModel unBindDevice ---> onFailure");
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                            LgUtil.logDebug("HomeViewModel isCiotNFC ---> onFailure");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one dash count per device, using the device id as the attribute.
     */
    public final void reportDevices(List<DeviceBean> devices, String type) {
        for (com.tuya.smart.sdk.bean.DeviceBean device : devices) {
            reportDash(device.getDevId(), type);
        }
    }

    public void startDeviceActivator(Activity activity) {
        if (currentHome == null) {
            return;
        }
        TuyaDeviceActivatorManager.INSTANCE.startDeviceActiveAction(activity);
    }

    /**
     * Asks the NFC service whether the tag is bound. With no body or data, the message of the
     * error body, parsed as a BaseResponse, or else of the body is toasted. With data, bindEvent
     * fires only when the virtual id exists; otherwise a validation toast is shown. Network
     * failures are only logged.
     */
    public void checkNfcBind(String nfcID, String nfcSystem) {
        RetrofitUtil.getApiService().checkIsBind(Constant.mainApiUrl + "api/mobile/deviceBind/checkBind", "", nfcID, nfcSystem)
                .enqueue(new retrofit2.Callback<BaseResponse<IsBindBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<IsBindBean>> call, Response<BaseResponse<IsBindBean>> response) {
                        if (response.body() == null || response.body().getData() == null) {
                            try {
                                BaseResponse rqModel = response.errorBody() != null ? new Gson().fromJson(response.errorBody().string(), BaseResponse.class) : response.body();
                                if (rqModel != null) {
                                    ToastUtil.showToast(context, rqModel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (response.body().getData().isVirtualIdIsExist()) {
                                bindEvent.setValue(response.body().getData());
                            } else {
                                ToastUtil.showToast(context, getString(R.string.validation_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<IsBindBean>> call, Throwable t) {
                        Log.e("TAG", "onFailure: ");
                    }
                });
    }

    /**
     * Posts recipe and smart-device refresh events on the default EventBus so other screens reload
     * their data.
     */
    public final void postRefreshEvents() {
        EventBusRecipeBean ev = new EventBusRecipeBean();
        ev.setRefresh(true);
        EventBus.getDefault().post(ev);
        EventBusSmartDeviceBean bean = new EventBusSmartDeviceBean();
        bean.setRefresh(true);
        EventBus.getDefault().post(bean);
    }

    /**
     * Compares the home's shared devices with the last stored sharedDeviceList; it does not update
     * the stored list. If none are shared now, every stored device is reported as unbound. If none
     * were stored, every current one is reported as bound. Otherwise the sizes decide: fewer now
     * reports the stored devices that are missing as unbound, more now reports the new ones as
     * bound, and equal sizes report nothing. Example: stored [a, b, c], now [a, c] reports b as
     * unbound.
     */
    public final void reportSharedDeviceChanges(HomeBean homeBean) {
        List<DeviceBean> sharedDevices = homeBean.getSharedDeviceList();
        if ((sharedDevices == null || sharedDevices.isEmpty()) && (sharedDeviceList == null || sharedDeviceList.isEmpty())) {
            return;
        }
        if ((sharedDevices == null || sharedDevices.isEmpty()) && (sharedDeviceList != null && !sharedDeviceList.isEmpty())) {
            reportDevices(sharedDeviceList, "unbindingNum");
            return;
        }
        if (sharedDeviceList == null || sharedDeviceList.isEmpty()) {
            reportDevices(sharedDevices, "bindingNum");
            return;
        }
        if (sharedDeviceList.size() > sharedDevices.size()) {
            List<DeviceBean> devices = subtractDevices(sharedDeviceList, sharedDevices);
            reportDevices(devices, "unbindingNum");
        } else if (sharedDeviceList.size() == sharedDevices.size()) {
        } else {
            List<com.tuya.smart.sdk.bean.DeviceBean> devices = subtractDevices(sharedDevices, sharedDeviceList);
            reportDevices(devices, "bindingNum");
        }
    }

    /**
     * Sends the home's own devices to the sync endpoint keyed by the home id string; outcomes are
     * only logged.
     */
    public void uploadHomeDevices(String userId, HomeBean home) {
        DeviceVo[] deviceVos = buildDeviceVos(home);
        RetrofitUtil.createService(HomeApi.class)
                .syncDevices(String.valueOf(home.getHomeId()), deviceVos)
                .enqueue(new retrofit2.Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            LgUtil.logDebug(response.message());
                        } else if (response.body().getData() == null) {
                            LgUtil.logDebug(response.body().getMsg());
                        } else {
                            Log.e("tag", "同步用户设备信息:" + response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        LgUtil.logDebug(t.getMessage());
                    }
                });
    }

    /**
     * Calls the binding-email endpoint with the given string and logs success or failure.
     */
    public void bindDeviceEmail(String email) {
        RetrofitUtil.getApiService().bindingDeviceEmail(email).enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    LgUtil.logDebug("绑定设备邮件发送成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LgUtil.logDebug(t.getMessage());
            }
        });
    }

    /**
     * Unregisters the current home's status listener and the home-change listener, shuts down the
     * SDK instance and clears the manager's observers. It then empties fragmentList and destroys
     * every fragment kept in fragmentsByHome. An exception during the status unregister is printed
     * so the rest of the cleanup still runs.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        synchronized (HomeViewModel.class) {
            try {
                if (currentHome != null && currentHome.getHomeId() != 0) {
                    TuyaHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeStatusListener(this);
                    TuyaHomeSdk.newHomeInstance(currentHome.getHomeId()).unRegisterHomeDeviceStatusListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(this);
        TuyaHomeSdk.onDestroy();
        TuyaApiManager.getInstance().clearObservers();
        fragmentList.clear();
        for (Fragment fragment : fragmentsByHome.values()) {
            fragment.onDestroy();
        }
        fragmentsByHome.clear();
    }

    /**
     * Same flow as checkNfcBind, but against the cloud partner backend's bind check (under the
     * cloud.url setting, as every native service), with no empty second argument.
     */
    public void checkCiotBind(String nfcID, String nfcSystem) {
        RetrofitUtil.getApiService().checkIsCiotBind(Constant.mainApiUrl + "api/nfc/deviceBind/checkBind", nfcID, nfcSystem)
                .enqueue(new retrofit2.Callback<BaseResponse<IsBindBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<IsBindBean>> call, Response<BaseResponse<IsBindBean>> response) {
                        if (response.body() == null || response.body().getData() == null) {
                            try {
                                BaseResponse rqModel = response.errorBody() != null ? new Gson().fromJson(response.errorBody().string(), BaseResponse.class) : response.body();
                                if (rqModel != null) {
                                    ToastUtil.showToast(context, rqModel.getMsg());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (response.body().getData().isVirtualIdIsExist()) {
                                bindEvent.setValue(response.body().getData());
                            } else {
                                ToastUtil.showToast(context, getString(R.string.validation_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<IsBindBean>> call, Throwable t) {
                        Log.e("TAG", "onFailure: ");
                    }
                });
    }
}
