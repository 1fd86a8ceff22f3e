/* A lock's geofence: the device (its category, module, active time and signal level), the fence and whether it is on. */
package com.calverex.smart.nearunlockapi.bean;

import java.io.Serializable;

/**
 * A plain mutable bean: each getter returns the field as last set, with no checks or copying, so
 * the nested info and centre are shared by reference with whoever set them.
 */
public class GeoFenceBean implements Serializable {
    private String deviceCategory;
    private String devId;
    private String module;
    private long activeTime;
    private int rssi;
    /**
     * Null until set, so code that reads getGeofenceInfo().getCenter() must check both levels for
     * null.
     */
    private GeofenceInfoBean geofenceInfo;
    /**
     * Defaults to false, so a newly built bean describes a fence that is off until
     * setStatus(true).
     */
    private boolean status;

    public String getDeviceCategory() { return deviceCategory; }
    public void setDeviceCategory(String deviceCategory) { this.deviceCategory = deviceCategory; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public GeofenceInfoBean getGeofenceInfo() { return geofenceInfo; }
    public void setGeofenceInfo(GeofenceInfoBean geofenceInfo) { this.geofenceInfo = geofenceInfo; }
    /** Whether the fence is registered (on). */
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }

    /** The fence: its id, title, centre, radius in metres and type. */
    public static class GeofenceInfoBean implements Serializable {
        private String entityId;
        private String geotitle;
        private CenterBean center;
        /**
         * A bean whose radius was never set holds 0.0.
         */
        private double radius;
        private String type;

        public String getEntityId() { return entityId; }
        public void setEntityId(String entityId) { this.entityId = entityId; }
        public String getGeotitle() { return geotitle; }
        public void setGeotitle(String geotitle) { this.geotitle = geotitle; }
        public CenterBean getCenter() { return center; }
        public void setCenter(CenterBean center) { this.center = center; }
        public double getRadius() { return radius; }
        public void setRadius(double radius) { this.radius = radius; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        /**
         * Serializable like its enclosing types, because Java serialization of a GeoFenceBean
         * walks into geofenceInfo and its center, and a member that is not serializable would
         * throw NotSerializableException.
         */
        public static class CenterBean implements Serializable {
            /**
             * Both default to 0.0, so an unset centre reads as the point 0,0 and can't be told
             * apart from a real one by its values.
             */
            private double latitude;
            private double longitude;

            public double getLatitude() { return latitude; }
            public void setLatitude(double latitude) { this.latitude = latitude; }
            public double getLongitude() { return longitude; }
            public void setLongitude(double longitude) { this.longitude = longitude; }
        }
    }
}
