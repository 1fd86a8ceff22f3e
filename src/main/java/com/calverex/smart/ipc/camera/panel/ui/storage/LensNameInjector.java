/*
 * Loads a device's lens index-to-name map asynchronously and writes it into a multi-camera view as
 * a JSON data source. inject starts the load through LensNameResolver. Its callback turns the map
 * into {"lenNames":[{"index":..,"name":..}]} and posts the setter onto the view's message queue,
 * so the view is written from the UI thread.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.content.Context;

import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.LensNameResolver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 镜头别名注入器：异步加载镜头名称映射并注入到多镜头播放器 View 中。
 */
public final class LensNameInjector {

    private static final String TAG = "LensNameInjector";

    private LensNameInjector() {
    }

    /**
     * 异步入口：通过 LensNameResolver.ensureLoaded 异步加载后再注入。
     */
    public static void inject(ThingMultiCameraViewV2 multiCameraView, String deviceId,
                              Context ctx) {
        // A null view or device id ends the call without loading anything.
        if (multiCameraView == null || deviceId == null) return;
        // The callback passes on the device id it reports, not the one given here.
        LensNameResolver.ensureLoaded(ctx, deviceId, (loadedDeviceId, map) ->
                injectLensNames(multiCameraView, loadedDeviceId, map));
    }

    /**
     * 把镜头名称映射组装成 DataSource JSON，并提交到 View 线程写入。map 为空时不处理。
     */
    private static void injectLensNames(ThingMultiCameraViewV2 multiCameraView, String deviceId,
                                        Map<?, ?> lensNames) {
        // An empty or null map leaves the view's data source untouched.
        if (lensNames == null || lensNames.isEmpty()) {
            return;
        }
        try {
            JSONArray lenArr = new JSONArray();
            // Keys and values go in unchanged, in the map's iteration order. For example,
            // {0:"Front"} becomes [{"index":0,"name":"Front"}].
            for (Map.Entry<?, ?> e : lensNames.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("index", e.getKey());
                item.put("name", e.getValue());
                lenArr.put(item);
            }
            JSONObject json = new JSONObject();
            json.put("lenNames", lenArr);
            // The JSON is built before posting, so only the setter runs on the view's queue. A
            // JSONException drops the whole update.
            multiCameraView.post(() -> multiCameraView.setMultiCameraViewDataSource(json.toString()));
        } catch (JSONException e) {
            L.e(TAG, "inject lens names JSONException: " + e.getMessage());
        }
    }
}
