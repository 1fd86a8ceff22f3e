/*
 * Builds fastjson payloads for person privacy blur: aiProcessingNode returns a JSONObject for a
 * subjectPrivacyBlur processor with nested model, blur and detect objects, and imageFeature
 * returns a string that turns on only subjectBlurStatus. The class holds no state and cannot be
 * instantiated, and each call builds new objects from the constants below.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import com.alibaba.fastjson.JSONObject;

/**
 * Builders for the subject privacy blur JSON payloads.
 */
final class FeedbackBlurJson {
    private static final int SCHEMA_VERSION = 1;
    private static final String BLUR_STYLE = "gaussian";
    private static final int BLUR_STRENGTH = 60;
    private static final double BLUR_BBOX_EXPAND_RATIO = 0.15d;
    private static final double DETECT_SCORE_THRESHOLD = 0.3d;
    private static final int DETECT_STRIDE = 5;

    private FeedbackBlurJson() {
    }

    public static JSONObject aiProcessingNode() {
        JSONObject model = new JSONObject();
        model.put("type", "subjectDetection");

        JSONObject detect = new JSONObject();
        detect.put("scoreThreshold", DETECT_SCORE_THRESHOLD);
        detect.put("stride", DETECT_STRIDE);

        JSONObject node = new JSONObject();
        node.put("schemaVersion", SCHEMA_VERSION);
        node.put("processor", "subjectPrivacyBlur");
        node.put("model", model);
        node.put("subjectType", "person");
        node.put("regionMode", "auto");
        // blurNode is called once per node, so each returned node owns its own blur object and
        // editing one never changes another.
        node.put("blur", blurNode());
        node.put("detect", detect);
        return node;
    }

    private static JSONObject blurNode() {
        JSONObject blur = new JSONObject();
        blur.put("style", BLUR_STYLE);
        blur.put("strength", BLUR_STRENGTH);
        blur.put("bboxExpandRatio", BLUR_BBOX_EXPAND_RATIO);
        return blur;
    }

    public static String imageFeature() {
        JSONObject feature = new JSONObject();
        feature.put("srModelStatus", 0);
        feature.put("lightModelStatus", 0);
        feature.put("filterStatus", 0);
        feature.put("subjectBlurStatus", 1);

        JSONObject frameFeature = new JSONObject();
        frameFeature.put("feature", feature);

        JSONObject root = new JSONObject();
        root.put("aiFrameFeature", frameFeature);
        root.put("markerEnable", Boolean.FALSE);
        // The payload is serialized before it is returned, so unlike aiProcessingNode the result
        // is fixed text; markerEnable is written as the JSON literal false.
        return root.toJSONString();
    }
}
