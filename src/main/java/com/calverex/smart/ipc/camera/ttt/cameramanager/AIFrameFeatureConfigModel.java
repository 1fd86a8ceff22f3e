/*
 * Plain data holder for one device's frame feature configuration: a device id, a Scope of four
 * booleans, a Feature of three integer statuses, an export flag and a trace id. It has no logic of
 * its own. AIFrameFeatureCacheModel.toFrameJson reads every field into JSON and sets
 * lightModelStatus to 0 when srModelStatus and lightModelStatus are both 1. The toString methods
 * nest the Scope and Feature text for logging.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import androidx.annotation.Keep;

@Keep
public class AIFrameFeatureConfigModel {

    /**
     * Overwritten by AIFrameFeatureCacheModel.toJson with the cache's devId before each
     * serialization, and emitted under the key devId.
     */
    private String devid_id;
    private Scope scope;
    private Feature feature;
    /**
     * Written as exportEnabled on every serialization, false when never set.
     */
    private boolean exportEnabled;
    /**
     * Set by AIFrameFeatureCacheModel.toJson from SmartQualityTraceHolder.current and emitted
     * under trace_id; its accessors are getTarce_id and setTarce_id.
     */
    private String trace_id;

    public String getDevid_id() {
        return devid_id;
    }

    public void setDevid_id(String devid_id) {
        this.devid_id = devid_id;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public boolean isExportEnabled() {
        return exportEnabled;
    }

    public void setExportEnabled(boolean exportEnabled) {
        this.exportEnabled = exportEnabled;
    }

    public String getTarce_id() {
        return trace_id;
    }

    public void setTarce_id(String trace_id) {
        this.trace_id = trace_id;
    }

    @Override
    public String toString() {
        return "AIFrameFeatureConfigModel{" +
                "scope=" + scope +
                ", feature=" + feature +
                ", exportEnabled=" + exportEnabled +
                ", devid_id='" + devid_id + '\'' +
                ", tarce_id='" + trace_id + '\'' +
                '}';
    }

    /**
     * Each flag is written to JSON under a key equal to its field name, and only when the scope
     * itself is not null.
     */
    @Keep
    public static class Scope {
        private boolean inPreview;
        private boolean inMessage;
        private boolean inPlayback;
        private boolean inCloudData;

        public boolean isInPreview() {
            return inPreview;
        }

        public void setInPreview(boolean inPreview) {
            this.inPreview = inPreview;
        }

        public boolean isInMessage() {
            return inMessage;
        }

        public void setInMessage(boolean inMessage) {
            this.inMessage = inMessage;
        }

        public boolean isInPlayback() {
            return inPlayback;
        }

        public void setInPlayback(boolean inPlayback) {
            this.inPlayback = inPlayback;
        }

        public boolean isInCloudData() {
            return inCloudData;
        }

        public void setInCloudData(boolean inCloudData) {
            this.inCloudData = inCloudData;
        }

        @Override
        public String toString() {
            return "Scope{" +
                    "inPreview=" + inPreview +
                    ", inMessage=" + inMessage +
                    ", inPlayback=" + inPlayback +
                    ", inCloudData=" + inCloudData +
                    '}';
        }
    }

    /**
     * Statuses are serialized as they are, except that toFrameJson resets lightModelStatus to 0
     * whenever it and srModelStatus are both 1.
     */
    @Keep
    public static class Feature {
        private int srModelStatus;
        private int lightModelStatus;
        private int filterStatus;

        public int getSrModelStatus() {
            return srModelStatus;
        }

        public void setSrModelStatus(int srModelStatus) {
            this.srModelStatus = srModelStatus;
        }

        public int getLightModelStatus() {
            return lightModelStatus;
        }

        public void setLightModelStatus(int lightModelStatus) {
            this.lightModelStatus = lightModelStatus;
        }

        public int getFilterStatus() {
            return filterStatus;
        }

        public void setFilterStatus(int filterStatus) {
            this.filterStatus = filterStatus;
        }

        @Override
        public String toString() {
            return "Feature{" +
                    "srModelStatus=" + srModelStatus +
                    ", lightModelStatus=" + lightModelStatus +
                    ", filterStatus=" + filterStatus +
                    '}';
        }
    }
}
