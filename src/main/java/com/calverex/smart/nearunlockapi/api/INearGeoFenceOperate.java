/* The geofence operations of near unlock: add, switch and delete a lock's geofence, and their lists. */
package com.calverex.smart.nearunlockapi.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.List;

public interface INearGeoFenceOperate {
    void addGeoFenceInfo(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack);

    void changeGeofenceStatus(String homeId, String devId, boolean isRegister, NearUnlockStatusCallBack callBack);

    void deleteGeoFenceByEntityId(String devId, NearUnlockStatusCallBack callBack);

    int getGeofenceRegistrationsSize();

    boolean isReachedGeofenceRegistrationsLimit();

    /** The current home's place (lat, lng, address, radius), or null. */
    Bundle getCurHomeLocation();

    /** Deletes the home's geofences; answers the ids of the devices whose geofence went. */
    List<String> deleteGeoFenceByHomeId(long homeId);

    List<String> deleteGeoFenceByDevId(String devId);

    void getGeoFenceInfoList();

    void deleteGeoFenceByType();

    void clearAllSaveDataSource();
}
