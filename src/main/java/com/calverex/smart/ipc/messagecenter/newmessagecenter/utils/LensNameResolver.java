/*
 * Resolves display names for the lenses of a multi-lens camera, keyed by channel index, and keeps
 * them in a process-wide cache per device id. ensureLoaded first answers from the cache or, on a
 * miss, from generated default names. It then asks the camera SDK for cloud names, merges them
 * over the same index list, replaces the cache entry and calls back again on the main thread.
 * Channel indexes come from the device's video split info, which getSplitInfo returns only for
 * devices that support segmentation. A caller can therefore receive the callback twice per call,
 * and clearCache drops every device's entry.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.bean.ThingLensNameBean;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LensNameResolver {

    private static final String TAG = "LensNameResolver";

    /**
     * Shared by all callers and written from SDK callbacks, hence the concurrent map; the shown
     * code only ever replaces whole entries with put.
     */
    private static final Map<String, Map<Integer, String>> sNameCache =
            new ConcurrentHashMap<>();

    private LensNameResolver() {
    }

    public interface LensNameCallback {

        /**
         * Can run on the calling thread for the immediate answer and later on the main thread for
         * the cloud refresh.
         */
        void onLensNameReady(String devId, Map<Integer, String> nameByIndex);
    }

    public static void clearCache() {
        sNameCache.clear();
    }

    public static NmcMultiCameraLogic.DefaultLensNameProvider createDefaultProvider(
            Context context) {
        return new NmcMultiCameraLogic.DefaultLensNameProvider() {
            @Override
            public String getDefaultName(int mirrorSize, int localIndex) {
                // Local indexes start at zero while shown numbers start at one, so index 0 becomes
                // "Lens 1" or the localized string formatted with 1.
                final int sn = localIndex + 1;
                if (context != null) {
                    // A missing resource or format failure falls through to the plain English name
                    // instead of reaching the caller.
                    try {
                        return context.getString(R.string.ipc_message_lens_default_name, sn);
                    } catch (Throwable ignored) {
                    }
                }
                return "Lens " + sn;
            }
        };
    }

    /**
     * Delivers cached (or default) names right away, then refreshes them from the cloud.
     */
    public static void ensureLoaded(Context context, final String devId,
                                    final LensNameCallback callback) {
        // An empty id still gets exactly one callback with an empty map, so a waiting caller is
        // released, and no cloud request is made.
        if (TextUtils.isEmpty(devId)) {
            if (callback != null) {
                callback.onLensNameReady(devId, Collections.<Integer, String>emptyMap());
            }
            return;
        }

        final ThingVideoSplitInfo splitInfo = getSplitInfo(devId);
        final List<Integer> ascendingIndexes = getAscendingSplitIndexes(splitInfo);
        final NmcMultiCameraLogic.DefaultLensNameProvider provider =
                createDefaultProvider(context);

        // The first answer is synchronous. A hit is handed over as is, while a miss stores and
        // delivers names built from defaults alone, so getCachedNameMap sees them before the cloud
        // replies.
        Map<Integer, String> cached = sNameCache.get(devId);
        if (cached != null) {
            if (callback != null) {
                callback.onLensNameReady(devId, cached);
            }
        } else {
            final Map<Integer, String> fallback = NmcMultiCameraLogic.mergeLensNames(
                    null, ascendingIndexes, provider);
            sNameCache.put(devId, fallback);
            if (callback != null) {
                callback.onLensNameReady(devId, fallback);
            }
        }

        // Runs even on a cache hit, so every call refreshes; the index list and provider captured
        // above are reused for the merge in onSuccess.
        requestCloudNames(context, devId, ascendingIndexes, provider, callback);
    }

    public static List<Integer> getAscendingSplitIndexes(String devId) {
        return getAscendingSplitIndexes(getSplitInfo(devId));
    }

    /**
     * Never null: an empty or unknown id yields an immutable empty map.
     */
    public static Map<Integer, String> getCachedNameMap(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return Collections.emptyMap();
        }
        Map<Integer, String> cached = sNameCache.get(devId);
        return cached != null ? cached : Collections.<Integer, String>emptyMap();
    }

    /**
     * Returns null when the id is empty, the SDK instance or config is missing, segmentation is
     * unsupported, p_v is below 3, or any call throws.
     */
    public static ThingVideoSplitInfo getSplitInfo(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        try {
            IThingIPCCore camera = ThingIPCSdk.getCameraInstance();
            if (camera == null) {
                return null;
            }
            ICameraConfigInfo config = camera.getCameraConfig(devId);
            if (config == null || !config.isSupportVideoSegmentation()) {
                return null;
            }
            ThingVideoSplitInfo info = config.getCameraVideoSegmentationModel();
            if (info != null && info.getP_v() >= 3) {
                return info;
            }
        } catch (Throwable e) {
            L.e(TAG, "getSplitInfo error: " + e.getMessage());
        }
        return null;
    }

    private static void requestCloudNames(Context context, final String devId,
                                          final List<Integer> ascendingIndexes,
                                          final NmcMultiCameraLogic.DefaultLensNameProvider provider,
                                          final LensNameCallback callback) {
        try {
            IThingIPCCore camera = ThingIPCSdk.getCameraInstance();
            if (camera == null) {
                L.w(TAG, "getMultiCameraLensNames skipped, camera instance is null. devId="
                        + devId);
                return;
            }
            // Delivery on success is posted to the main looper rather than made on whatever thread
            // the SDK uses for this callback.
            camera.getMultiCameraLensNames(devId, new IThingResultCallback<List<ThingLensNameBean>>() {
                @Override
                public void onSuccess(List<ThingLensNameBean> cloudNames) {
                    final Map<Integer, String> merged =
                            NmcMultiCameraLogic.mergeLensNames(toCloudMap(cloudNames),
                                    ascendingIndexes, provider);
                    // The cache is written before the post, so readers get the cloud result even
                    // before the callback has run.
                    sNameCache.put(devId, merged);
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLensNameReady(devId, merged);
                            }
                        });
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.w(TAG, "getMultiCameraLensNames failed, keep last known names. devId="
                            + devId + ", err=" + errorCode);
                }
            });
        } catch (Throwable e) {
            L.e(TAG, "requestCloudNames error: " + e.getMessage());
        }
    }

    /**
     * Skips null beans and names that are null or whitespace only, so those indexes are absent
     * from the cloud map. A repeated index keeps the last name seen.
     */
    private static Map<Integer, String> toCloudMap(List<ThingLensNameBean> cloudNames) {
        Map<Integer, String> map = new LinkedHashMap<>();
        if (cloudNames == null) {
            return map;
        }
        for (ThingLensNameBean bean : cloudNames) {
            if (bean == null) {
                continue;
            }
            String name = bean.getName();
            if (name != null && name.trim().length() > 0) {
                map.put(bean.getIndex(), name);
            }
        }
        return map;
    }

    public static List<Integer> getAscendingSplitIndexes(ThingVideoSplitInfo splitInfo) {
        List<Integer> indexes = new ArrayList<>();
        if (splitInfo == null || splitInfo.getSplit_info() == null) {
            return indexes;
        }
        for (ThingVideoSplitInfo.SplitInfo part : splitInfo.getSplit_info()) {
            if (part == null) {
                continue;
            }
            // Fall back to the split type when no index is set
            int channelIndex = part.getIndex();
            // Example: a part with index 0 and type 2 contributes 2. A part with index 0 and type
            // 0 is dropped by the next check, as are negative values.
            if (channelIndex <= 0) {
                channelIndex = part.getType();
            }
            if (channelIndex > 0) {
                indexes.add(channelIndex);
            }
        }
        return NmcMultiCameraLogic.sortAscendingDistinct(indexes);
    }
}
