/*
 * Holds the per-device frame feature state and turns it into the JSON string that
 * applySuperResolution sends to the P2P layer through setAIFrameFeature. toJson writes the enabled
 * and deviceSrEnabled flags and devId. When a nested AIFrameFeatureConfigModel is set, toJson
 * first stamps that config with the same devId and the current trace id, then nests the output of
 * toFrameJson under aiFrameFeature. Both serializers modify the config they are given, so
 * serializing also changes the stored model.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AIFrameFeatureCacheModel {

    private boolean enabled;
    private boolean deviceSrEnabled;
    /**
     * Exposed through getDevid_id and setDevid_id, and written to JSON under the key devId.
     */
    private String devId;
    private AIFrameFeatureConfigModel aiFrameFeature;

    public boolean isDeviceSrEnabled() {
        return deviceSrEnabled;
    }

    public void setDeviceSrEnabled(boolean deviceSrEnabled) {
        this.deviceSrEnabled = deviceSrEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDevid_id() {
        return devId;
    }

    public void setDevid_id(String devid_id) {
        this.devId = devid_id;
    }

    public AIFrameFeatureConfigModel getAiFrameFeature() {
        return aiFrameFeature;
    }

    public void setAiFrameFeature(AIFrameFeatureConfigModel aiFrameFeature) {
        this.aiFrameFeature = aiFrameFeature;
    }

    /**
     * Returns {} when a JSONException is thrown instead of propagating it. A null devId leaves the
     * devId key out, because org.json's put with a null value removes the mapping.
     */
    public static String toJson(AIFrameFeatureCacheModel aiFrameFeatureCacheModel) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enabled", aiFrameFeatureCacheModel.isEnabled());
            jsonObject.put("deviceSrEnabled", aiFrameFeatureCacheModel.isDeviceSrEnabled());
            jsonObject.put("devId", aiFrameFeatureCacheModel.devId);
            if (aiFrameFeatureCacheModel.getAiFrameFeature() != null) {
                // Copies the cache's devId and the trace id from SmartQualityTraceHolder.current
                // onto the config object itself, so both values stay on the model after
                // serialization.
                aiFrameFeatureCacheModel.getAiFrameFeature().setDevid_id(aiFrameFeatureCacheModel.devId);
                aiFrameFeatureCacheModel.getAiFrameFeature().setTarce_id(SmartQualityTraceHolder.current(aiFrameFeatureCacheModel.devId));
                jsonObject.put("aiFrameFeature", toFrameJson(aiFrameFeatureCacheModel.getAiFrameFeature()));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Any exception, including one caused by a null argument, yields an empty JSONObject rather
     * than failing the outer toJson.
     */
    public static JSONObject toFrameJson(AIFrameFeatureConfigModel aiFrameFeatureConfigModel) {
        try {
            JSONObject jsonObject = new JSONObject();
            // scope and feature are written only when present; exportEnabled, trace_id and devId
            // are always written.
            if (aiFrameFeatureConfigModel.getScope() != null) {
                JSONObject scopeJson = new JSONObject();
                scopeJson.put("inPreview", aiFrameFeatureConfigModel.getScope().isInPreview());
                scopeJson.put("inMessage", aiFrameFeatureConfigModel.getScope().isInMessage());
                scopeJson.put("inPlayback", aiFrameFeatureConfigModel.getScope().isInPlayback());
                scopeJson.put("inCloudData", aiFrameFeatureConfigModel.getScope().isInCloudData());
                jsonObject.put("scope", scopeJson);
            }

            if (aiFrameFeatureConfigModel.getFeature() != null) {
                // When both statuses are 1, lightModelStatus is cleared on the model before
                // writing. An input of sr 1 and light 1 is written as 1 and 0, and the config
                // keeps the 0.
                if (aiFrameFeatureConfigModel.getFeature().getSrModelStatus() == 1 && aiFrameFeatureConfigModel.getFeature().getLightModelStatus() == 1) {
                    aiFrameFeatureConfigModel.getFeature().setLightModelStatus(0);
                }

                JSONObject featureJson = new JSONObject();
                featureJson.put("srModelStatus", aiFrameFeatureConfigModel.getFeature().getSrModelStatus());
                featureJson.put("lightModelStatus", aiFrameFeatureConfigModel.getFeature().getLightModelStatus());
                featureJson.put("filterStatus", aiFrameFeatureConfigModel.getFeature().getFilterStatus());
                jsonObject.put("feature", featureJson);
            }

            jsonObject.put("exportEnabled", aiFrameFeatureConfigModel.isExportEnabled());
            jsonObject.put("trace_id", aiFrameFeatureConfigModel.getTarce_id());
            jsonObject.put("devId", aiFrameFeatureConfigModel.getDevid_id());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
