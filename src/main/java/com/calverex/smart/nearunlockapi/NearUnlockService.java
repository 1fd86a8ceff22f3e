/*
 * The near-unlock service (geofences of BLE locks): its implementation is the module table's
 * service under this class's name (NearUnlockServiceImpl).
 */
package com.calverex.smart.nearunlockapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

public abstract class NearUnlockService extends MicroService {
    /**
     * Answers through callBack: onSuc with a boolean result, or onFail with an int code and its
     * message.
     */
    public abstract void addGeofenceForBLELock(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack);

    /**
     * isRegister true asks for the fence to be registered and false for it to be taken off; the
     * overload below also names the home.
     */
    public abstract void changeGeofenceStatus(String devId, boolean isRegister, NearUnlockStatusCallBack callBack);

    public abstract void changeGeofenceStatus(String homeId, String devId, boolean isRegister, NearUnlockStatusCallBack callBack);

    /**
     * Events reach the given callback's onCall as an event name with a status flag.
     */
    public abstract void addGeoFenceEventCallBack(GeoFenceEventCallBack callBack);

    public abstract void deleteGeofenceForBLELock(String devId, NearUnlockStatusCallBack callBack);

    public abstract void checkBLELockSupported(NearUnlockStatusCallBack callBack);

    public abstract void checkSystemServices(Activity context, NearUnlockStatusCallBack callBack);

    /**
     * Answers the count at once, while the limit check below answers through its callback.
     */
    public abstract int getGeofenceRegistrationsSize();

    public abstract void isReachedGeofenceRegistrationsLimit(NearUnlockStatusCallBack callBack);

    /**
     * The picked place comes back through onSuc as a MapLocationBean (centre, title, radius), or
     * through onFail with a code and message.
     */
    public abstract void openMapView(Activity context, MapLocationBean locationBean, GeoFenceInfoCallBack callBack);

    public abstract void openSystemSetting(Activity context);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
