/*
 * Stand-in for the device SDK's home entry: the home manager (create and list homes), one home's
 * detail and the data last fetched (homes, their devices and groups), all through Business
 * against the cloud stand-in.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingHomeSdk {
    private static final HomeManager HOME_MANAGER = new HomeManager();
    private static final DataManager DATA = new DataManager();

    private ThingHomeSdk() {
    }

    public static HomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static DataManager getDataInstance() {
        return DATA;
    }

    public static IThingHome newHomeInstance(long homeId) {
        return new Home(homeId);
    }

    private abstract static class Listener<T> implements Business.ResultListener<T> {
        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }

        abstract void onError(String code, String message);
    }

    public static final class HomeManager {
        private final List<IThingHomeChangeListener> listeners = new CopyOnWriteArrayList<>();

        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                IThingHomeResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.add", "1.0", "name", name);
            params.putPostData("lon", lon);
            params.putPostData("lat", lat);
            params.putPostData("geoName", geoName);
            params.putPostData("rooms", rooms == null ? new ArrayList<String>() : rooms);
            new Business().asyncRequest(params, HomeBean.class, new Listener<HomeBean>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, HomeBean home, String apiName) {
                    DATA.keep(home);
                    callback.onSuccess(home);
                    for (IThingHomeChangeListener listener : listeners) listener.onHomeAdded(home.getHomeId());
                }

                @Override
                void onError(String code, String message) {
                    callback.onError(code, message);
                }
            });
        }

        public void queryHomeList(IThingGetHomeListCallback callback) {
            new Business().asyncArrayList(new ApiParams("thing.m.location.list", "1.0"), HomeBean.class,
                    new Listener<ArrayList<HomeBean>>() {
                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ArrayList<HomeBean> homes, String apiName) {
                            for (HomeBean home : homes) DATA.keep(home);
                            callback.onSuccess(homes);
                        }

                        @Override
                        void onError(String code, String message) {
                            callback.onError(code, message);
                        }
                    });
        }

        public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
            listeners.add(listener);
        }

        public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
            listeners.remove(listener);
        }
    }

    private static final class Home implements IThingHome {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        @Override
        public void getHomeDetail(IThingHomeResultCallback callback) {
            new Business().asyncRequest(new ApiParams("thing.m.location.get", "1.0", "homeId", homeId), HomeBean.class,
                    new Listener<HomeBean>() {
                        @Override
                        public void onSuccess(BusinessResponse bizResponse, HomeBean home, String apiName) {
                            DATA.keep(home);
                            callback.onSuccess(home);
                        }

                        @Override
                        void onError(String code, String message) {
                            callback.onError(code, message);
                        }
                    });
        }

        @Override
        public void getHomeLocalCache(IThingHomeResultCallback callback) {
            HomeBean home = DATA.getHomeBean(homeId);
            if (home == null) {
                callback.onError("NOT_FOUND", "home " + homeId + " not fetched yet");
            } else {
                callback.onSuccess(home);
            }
        }

        @Override
        public HomeBean getHomeBean() {
            return DATA.getHomeBean(homeId);
        }
    }

    /** The homes as last fetched, and their devices and groups. */
    public static final class DataManager {
        private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

        void keep(HomeBean home) {
            homes.put(home.getHomeId(), home);
        }

        public HomeBean getHomeBean(long homeId) {
            return homes.get(homeId);
        }

        public List<RoomBean> getHomeRoomList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : home.getRooms();
        }

        public List<DeviceBean> getHomeDeviceList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : home.getDeviceList();
        }

        public DeviceBean getDeviceBean(String devId) {
            for (HomeBean home : homes.values()) {
                for (DeviceBean device : home.getDeviceList()) {
                    if (device.getDevId() != null && device.getDevId().equals(devId)) return device;
                }
            }
            return null;
        }

        public GroupBean getGroupBean(long groupId) {
            for (HomeBean home : homes.values()) {
                for (GroupBean group : home.getGroupList()) {
                    if (group.getId() == groupId) return group;
                }
            }
            return null;
        }
    }
}
