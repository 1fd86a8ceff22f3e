/*
 * Connects CameraMessageBean data to the rules in NmcMultiCameraLogic. It reads trigger indexes
 * from the multi-camera info in a message's extendParams. It turns a split-index string into a
 * list through LensNameResolver. It picks list cover pictures and resolves lens names with a
 * Context-based default provider. writeLensInfo stores a lens index and name back into
 * extendParams, and readLensIndex and readLensName read them back under the same keys. Raw values
 * are converted leniently, and input that cannot be read gives empty results rather than
 * exceptions.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Pure multi-camera media resolver.
 */
public final class NmcMultiCameraMediaResolver {

    /**
     * Key looked up inside the multi-camera info object, not directly in extendParams.
     */
    public static final String KEY_TRIGGER_INDEXS = "triggerIndexs";

    /**
     * These keys are written by writeLensInfo and read by readLensIndex and readLensName, so they
     * must stay in step.
     */
    public static final String KEY_LENS_INDEX = "ipc_lens_index";
    public static final String KEY_LENS_NAME = "ipc_lens_name";
    public static final String KEY_MULTI_CAMERA_INFO = "ipc_multi_camera_info";

    private NmcMultiCameraMediaResolver() {
    }

    public static int lensIndexForPosition(@Nullable String splitIndexesStr, int position) {
        // Turns the split-index string into a list first, then applies the shared position rule,
        // including the 1-based fallback.
        List<Integer> splitIndexes = LensNameResolver.getAscendingSplitIndexes(splitIndexesStr);
        return NmcMultiCameraLogic.lensIndexForPosition(splitIndexes, position);
    }

    public static List<Integer> parseTriggerIndexs(@Nullable CameraMessageBean message) {
        if (message == null || message.getExtendParams() == null) {
            return NmcMultiCameraLogic.emptyIntList();
        }
        // The info may be a JSON string or a map. For "{\"triggerIndexs\":[3,1,3]}" the result is
        // [1, 3]. A missing key or unreadable JSON gives an empty list.
        Object multiCameraInfo = message.getExtendParams().get(KEY_MULTI_CAMERA_INFO);
        Object rawTriggerIndexs = extractTriggerObject(multiCameraInfo);
        return NmcMultiCameraLogic.sortAscendingDistinct(toIntList(rawTriggerIndexs));
    }

    public static void writeLensInfo(@Nullable Context context,
                                     @Nullable String splitIndexes,
                                     @Nullable CameraMessageBean message,
                                     int lensPosition) {
        // Writes into the message's own extendParams map, so that map must accept put. Nothing
        // happens when it is null.
        if (message == null || message.getExtendParams() == null) {
            return;
        }
        // The position is converted to a lens index first, and the name is then looked up for that
        // index, not for the position.
        int lensIndex = lensIndexForPosition(splitIndexes, lensPosition);
        String lensName = resolveLensName(context, splitIndexes, lensIndex);
        message.getExtendParams().put(KEY_LENS_INDEX, lensIndex);
        message.getExtendParams().put(KEY_LENS_NAME, lensName);
    }

    public static boolean hasLensName(@Nullable CameraMessageBean message) {
        return !TextUtils.isEmpty(readLensName(message));
    }

    public static boolean isMultiCamera(@Nullable CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        String[] picList = message.getAttachPicList();
        // More than one attached picture is enough on its own. Otherwise any trigger index marks
        // the message as multi-camera.
        if (picList != null && picList.length > 1) {
            return true;
        }
        return !parseTriggerIndexs(message).isEmpty();
    }

    public static boolean shouldShowLensTags(@Nullable CameraMessageBean message) {
        // isMultiCamera is always true when trigger indexes exist, so this reduces to having at
        // least one trigger index.
        return NmcMultiCameraLogic.shouldShowLensTags(parseTriggerIndexs(message), isMultiCamera(message));
    }

    public static List<String> resolveTriggerTagLabels(@Nullable Context context,
                                                       @Nullable String splitIndexes,
                                                       @Nullable CameraMessageBean message) {
        List<Integer> triggerIndexes = parseTriggerIndexs(message);
        if (triggerIndexes.isEmpty()) {
            // The empty result is immutable.
            return Collections.emptyList();
        }
        // Labels prefer names cached for this split-index string, fall back to the Context-based
        // provider, and are capped at DEFAULT_LENS_NAME_MAX_LEN.
        Map<Integer, String> cachedNames = LensNameResolver.getCachedNameMap(splitIndexes);
        return NmcMultiCameraLogic.buildTriggerTagLabels(triggerIndexes,
                cachedNames,
                LensNameResolver.createDefaultProvider(context),
                NmcMultiCameraLogic.DEFAULT_LENS_NAME_MAX_LEN);
    }

    public static String resolveListCoverUrl(@Nullable String splitIndexes,
                                             @Nullable CameraMessageBean message) {
        if (message == null) {
            return null;
        }
        String[] picList = message.getAttachPicList();
        if (picList == null || picList.length == 0) {
            // Without a picture list the single attachPics value is returned as is, and may be
            // null.
            return message.getAttachPics();
        }
        List<Integer> splitIdxList = LensNameResolver.getAscendingSplitIndexes(splitIndexes);
        // Pictures are keyed by lens index so that a triggered lens's picture can be chosen as the
        // cover. attachPics is used only when no entry is usable.
        Map<Integer, String> picUrls = NmcMultiCameraLogic.mapPicListToIndexes(Arrays.asList(picList), splitIdxList);
        List<Integer> triggerIndexes = parseTriggerIndexs(message);
        String coverUrl = NmcMultiCameraLogic.resolveCoverUrl(picUrls, triggerIndexes, message.getAttachPics());
        // The cover picked from the list gets the "@" suffix of attachPics when it has none of its
        // own.
        return inheritEncryptKey(coverUrl, message.getAttachPics());
    }

    @Nullable
    private static Integer toInt(@Nullable Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            // Numbers are truncated by intValue, so 2.9 gives 2.
            return ((Number) value).intValue();
        }
        try {
            String raw = value.toString().trim();
            // Strings are parsed as double and then cast, so "2.9" gives 2 and "3" gives 3. Blank
            // or non-numeric text gives null.
            return raw.length() == 0 ? null : (int) Double.parseDouble(raw);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static List<Integer> toIntList(@Nullable Object obj) {
        List<Integer> ret = new ArrayList<>();
        if (obj == null) {
            return ret;
        }
        // Accepts a List, an int[], an Object[] or a string. Any other type gives an empty list.
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                Integer v = toInt(o);
                if (v != null) {
                    ret.add(v);
                }
            }
        } else if (obj instanceof int[]) {
            for (int i : (int[]) obj) {
                ret.add(i);
            }
        } else if (obj instanceof Object[]) {
            for (Object o : (Object[]) obj) {
                Integer v = toInt(o);
                if (v != null) {
                    ret.add(v);
                }
            }
        } else if (obj instanceof String) {
            // Brackets are stripped and the rest is split on commas, so "[1, x, 3]" gives [1, 3].
            // Parts that do not parse are skipped.
            String raw = ((String) obj).replace("[", "").replace("]", "").trim();
            if (raw.length() > 0) {
                for (String part : raw.split(",")) {
                    Integer v = toInt(part.trim());
                    if (v != null) {
                        ret.add(v);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Appends the "@..." suffix of the original url to the cover url when the cover url has none.
     */
    @Nullable
    private static String inheritEncryptKey(@Nullable String coverUrl, @Nullable String originUrl) {
        // With a cover of "a/x.jpg" and an origin of "b/y.jpg@k", the result is "a/x.jpg@k". A
        // cover that already has "@", or an origin that ends in a bare "@", leaves the cover
        // unchanged.
        if (coverUrl != null && !coverUrl.contains("@") && originUrl != null) {
            int encryptKeyIndex = originUrl.lastIndexOf("@");
            if (encryptKeyIndex >= 0 && encryptKeyIndex < originUrl.length() - 1) {
                return coverUrl + originUrl.substring(encryptKeyIndex);
            }
        }
        return coverUrl;
    }

    @Nullable
    private static Object extractTriggerObject(@Nullable Object rawMultiCameraInfo) {
        Object value = rawMultiCameraInfo;
        // A non-empty string is parsed as JSON into a map. A parse failure gives null, and an
        // empty string is not parsed and falls through to null below.
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                value = JSON.parseObject((String) value);
            } catch (Exception ignored) {
                return null;
            }
        }
        // Returns the raw value under triggerIndexs, whatever its type; toIntList converts it
        // afterwards.
        if (value instanceof Map<?, ?>) {
            return ((Map<?, ?>) value).get(KEY_TRIGGER_INDEXS);
        }
        return null;
    }

    @NonNull
    public static String readLensName(@Nullable CameraMessageBean message) {
        if (message == null || message.getExtendParams() == null) {
            return "";
        }
        Object lensName = message.getExtendParams().get(KEY_LENS_NAME);
        // Whatever object is stored is converted with toString, and a missing entry gives "".
        return lensName != null ? lensName.toString() : "";
    }

    public static int readLensIndex(@Nullable CameraMessageBean message) {
        if (message == null || message.getExtendParams() == null) {
            return -1;
        }
        // The stored value may be a number or a numeric string, as toInt allows. Anything missing
        // or unreadable gives -1.
        Integer lensIndex = toInt(message.getExtendParams().get(KEY_LENS_INDEX));
        return lensIndex != null ? lensIndex : -1;
    }

    @NonNull
    public static String resolveLensName(@Nullable Context context,
                                         @Nullable String splitIndexes,
                                         int lensIndex) {
        List<Integer> splitIndexList = LensNameResolver.getAscendingSplitIndexes(splitIndexes);
        // The position is the lens's place in the split list; with split [1, 4], lens 4 gets
        // position 1. A lens that is not in the list falls back to lensIndex - 1, clamped at 0, so
        // lens 3 gets position 2.
        int position = splitIndexList.indexOf(lensIndex);
        if (position < 0) {
            position = lensIndex > 0 ? lensIndex - 1 : 0;
        }
        Map<Integer, String> cachedNames = LensNameResolver.getCachedNameMap(splitIndexes);
        return NmcMultiCameraLogic.resolveLensName(lensIndex,
                position,
                cachedNames,
                LensNameResolver.createDefaultProvider(context),
                NmcMultiCameraLogic.DEFAULT_LENS_NAME_MAX_LEN);
    }

}
