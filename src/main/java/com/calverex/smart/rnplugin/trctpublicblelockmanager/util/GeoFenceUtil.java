package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.facebook.react.bridge.ReadableMap;

/**
 * Reads a lock's geofence as JavaScript gives it: the device (devId, deviceCategory, module,
 * activeTime, rssi) and the fence (entityId, geotitle, longitude, latitude, radius, type, status),
 * each in one flat map; a value not given reads empty or 0.
 */
public final class GeoFenceUtil {
    private GeoFenceUtil() {
    }

    private static String text(ReadableMap map, String key) {
        return map != null && map.hasKey(key) ? map.getString(key) : "";
    }

    private static double number(ReadableMap map, String key) {
        return map != null && map.hasKey(key) ? map.getDouble(key) : 0;
    }

    public static String getDevId(ReadableMap map) { return text(map, "devId"); }

    public static String getDevCategory(ReadableMap map) { return text(map, "deviceCategory"); }

    public static String getModule(ReadableMap map) { return text(map, "module"); }

    public static long getActiveTime(ReadableMap map) { return (long) number(map, "activeTime"); }

    public static int getRSSILevel(ReadableMap map) { return (int) number(map, "rssi"); }

    public static String getEntityId(ReadableMap map) { return text(map, "entityId"); }

    public static String getGeoTitle(ReadableMap map) { return text(map, "geotitle"); }

    public static double getLongitude(ReadableMap map) { return number(map, "longitude"); }

    public static double getLatitude(ReadableMap map) { return number(map, "latitude"); }

    public static double getRadius(ReadableMap map) { return number(map, "radius"); }

    public static String getType(ReadableMap map) { return text(map, "type"); }

    public static boolean getStatus(ReadableMap map) {
        return map != null && map.hasKey("status") && Boolean.TRUE.equals(map.toHashMap().get("status"));
    }

    /**
     * One fence of an update (its own entity id, title, centre, radius, type and status), for the
     * device of the update's map (devId, deviceCategory, module, activeTime, rssi) when the fence does
     * not name its own.
     */
    public static GeoFenceBean createGeoFenceBean(ReadableMap fence, ReadableMap update) {
        ReadableMap device = fence.hasKey("devId") ? fence : update;
        GeoFenceBean bean = new GeoFenceBean();
        bean.setDeviceCategory(getDevCategory(device));
        bean.setDevId(getDevId(device));
        bean.setModule(getModule(device));
        bean.setActiveTime(getActiveTime(device));
        bean.setRssi(getRSSILevel(device));
        GeoFenceBean.GeofenceInfoBean info = new GeoFenceBean.GeofenceInfoBean();
        info.setEntityId(getEntityId(fence));
        info.setGeotitle(getGeoTitle(fence));
        GeoFenceBean.GeofenceInfoBean.CenterBean center = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        center.setLongitude(getLongitude(fence));
        center.setLatitude(getLatitude(fence));
        info.setCenter(center);
        info.setRadius(getRadius(fence));
        info.setType(getType(fence));
        bean.setGeofenceInfo(info);
        bean.setStatus(getStatus(fence));
        return bean;
    }
}
