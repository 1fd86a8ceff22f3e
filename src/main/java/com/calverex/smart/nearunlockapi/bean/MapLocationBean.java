/* A place picked on the map: its centre, title and radius in metres. */
package com.calverex.smart.nearunlockapi.bean;

import java.io.Serializable;

/**
 * The fields are public and also have accessors; both reach the same storage, so a direct write is
 * seen by the getter.
 */
public class MapLocationBean implements Serializable {
    public CenterBean center;
    public String geotitle;
    /**
     * A bean whose radius was never set holds 0.0.
     */
    public double radius;

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * A type of its own, not GeoFenceBean's CenterBean, though both hold the same two doubles;
     * moving a picked centre into a fence means copying latitude and longitude across.
     */
    public static class CenterBean implements Serializable {
        public double latitude;
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
