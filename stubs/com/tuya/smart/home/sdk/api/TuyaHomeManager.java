/*
 * Stand-in for the device SDK's home manager (com.tuya, not served): lists the signed-in user's
 * homes from the cloud stand-in (API "home.list"), creates a home ("thing.m.location.add") and tells
 * the home-change listeners of a home added.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Map;

public class TuyaHomeManager implements ITuyaHomeManager {
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", TuyaHomeSdk.getUserInstance().getUser() == null ? null : TuyaHomeSdk.getUserInstance().getUser().getSid());
        TuyaCloud.call("home.list", params, TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.beans(result, HomeBean.class)), callback::onError));
    }

    private final Set<ITuyaHomeChangeListener> changeListeners = new CopyOnWriteArraySet<>();

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("geoName", geoName);
        params.put("rooms", rooms);
        TuyaCloud.call("thing.m.location.add", params, TuyaCloud.answer(result -> {
            HomeBean home = TuyaCloud.bean(result, HomeBean.class);
            TuyaHomeSdk.getDataInstance().keep(home);
            callback.onSuccess(home);
            for (ITuyaHomeChangeListener listener : changeListeners) listener.onHomeAdded(home.getHomeId());
        }, callback::onError));
    }

    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        changeListeners.add(listener);
    }

    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        changeListeners.remove(listener);
    }
}
