/*
 * Holds the multi-camera rules that need no Android context: mapping picture positions to lens
 * indexes, choosing a cover picture, and building lens names and trigger labels. It works on plain
 * lists and maps. NmcMultiCameraMediaResolver parses these from a message and passes them in. Lens
 * indexes are normalised by sortAscendingDistinct before use. Fallback names come from a
 * caller-supplied DefaultLensNameProvider, and names are capped by truncate.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Pure multi-camera rules.
 */
public final class NmcMultiCameraLogic {

    /**
     * Used as maxLength when NmcMultiCameraMediaResolver builds lens names; truncate treats 0 or
     * less as no limit.
     */
    public static final int DEFAULT_LENS_NAME_MAX_LEN = 20;

    private NmcMultiCameraLogic() {
    }

    /**
     * Abstraction over the fallback lens naming strategy.
     */
    public interface DefaultLensNameProvider {
        /**
         * lensIndex is the lens id, and position is that lens's place in the sorted list the
         * caller is walking.
         */
        String getDefaultName(int lensIndex, int position);
    }

    /**
     * Tags need both a multi-camera message and at least one trigger index; a null or empty list
     * hides them.
     */
    public static boolean shouldShowLensTags(@Nullable List<Integer> triggerIndexes, boolean multiCamera) {
        if (!multiCamera) {
            return false;
        }
        return triggerIndexes != null && !triggerIndexes.isEmpty();
    }

    public static int lensIndexForPosition(@Nullable List<Integer> splitIndexes, int position) {
        if (position < 0) {
            return -1;
        }
        // A split list entry maps a position to a lens index; without one, positions are 1-based.
        // With split [2, 5], position 1 gives 5 and position 3 gives 4. A negative position gives
        // -1.
        if (splitIndexes != null && position < splitIndexes.size() && splitIndexes.get(position) != null) {
            return splitIndexes.get(position);
        }
        return position + 1;
    }

    public static Map<Integer, String> mapPicListToIndexes(@Nullable List<String> picList,
                                                           @Nullable List<Integer> splitIndexes) {
        Map<Integer, String> indexPicMap = new LinkedHashMap<>();
        if (picList == null) {
            return indexPicMap;
        }
        for (int i = 0; i < picList.size(); i++) {
            String url = picList.get(i);
            // Empty URLs are skipped but still use up a position, so later pictures keep their
            // lens index.
            if (url == null || url.length() == 0) {
                continue;
            }
            // When two positions resolve to the same lens index, the later URL replaces the
            // earlier value. The map keeps the order in which each key was first inserted.
            indexPicMap.put(lensIndexForPosition(splitIndexes, i), url);
        }
        return indexPicMap;
    }

    public static String resolveCoverUrl(@Nullable Map<Integer, String> picUrls,
                                         @Nullable List<Integer> triggerIndexes,
                                         @Nullable String fallbackUrl) {
        if (picUrls == null || picUrls.isEmpty()) {
            return fallbackUrl;
        }
        // Triggered lenses are tried first, lowest index first. For pictures {1: a, 2: b},
        // triggers [3, 2] give b. Triggers [3] find nothing and fall back to the first non-empty
        // entry, a.
        for (Integer lensIndex : sortAscendingDistinct(triggerIndexes)) {
            String candidate = picUrls.get(lensIndex);
            if (candidate != null && candidate.length() > 0) {
                return candidate;
            }
        }
        for (Map.Entry<Integer, String> entry : picUrls.entrySet()) {
            String candidate = entry.getValue();
            if (candidate != null && candidate.length() > 0) {
                return candidate;
            }
        }
        // Reached only when every mapped URL is null or empty.
        return fallbackUrl;
    }

    public static String resolveLensName(int lensIndex,
                                         int position,
                                         @Nullable Map<Integer, String> rawNames,
                                         DefaultLensNameProvider defaultLensNameProvider,
                                         int maxLength) {
        String resolved = rawNames != null ? rawNames.get(lensIndex) : null;
        // Names that are null or only whitespace go to the provider, so the provider must be
        // non-null whenever rawNames lacks a usable entry. The chosen name, provider result
        // included, is then truncated.
        if (resolved == null || resolved.trim().length() == 0) {
            resolved = defaultLensNameProvider.getDefaultName(lensIndex, position);
        }
        return truncate(resolved, maxLength);
    }

    public static List<String> buildTriggerTagLabels(@Nullable List<Integer> triggerIndexes,
                                                     @Nullable Map<Integer, String> rawNames,
                                                     DefaultLensNameProvider defaultLensNameProvider,
                                                     int maxLength) {
        List<Integer> safeIndexes = sortAscendingDistinct(triggerIndexes);
        List<String> labels = new ArrayList<>(safeIndexes.size());
        // The position given to the provider is the lens's place among the sorted trigger indexes,
        // not among the split indexes. For triggers [4, 2], lens 2 gets position 0 and lens 4 gets
        // position 1.
        for (int i = 0; i < safeIndexes.size(); i++) {
            labels.add(resolveLensName(safeIndexes.get(i), i, rawNames, defaultLensNameProvider, maxLength));
        }
        return labels;
    }

    public static Map<Integer, String> mergeLensNames(@Nullable Map<Integer, String> cachedNames,
                                                      @Nullable List<Integer> splitIndexes,
                                                      DefaultLensNameProvider defaultLensNameProvider) {
        Map<Integer, String> merged = new LinkedHashMap<>();
        // The result is keyed in ascending split-index order. Unlike resolveLensName, names are
        // neither trimmed nor truncated.
        List<Integer> safeSplitIndexes = sortAscendingDistinct(splitIndexes);
        for (int i = 0; i < safeSplitIndexes.size(); i++) {
            Integer lensIndex = safeSplitIndexes.get(i);
            String name = cachedNames != null ? cachedNames.get(lensIndex) : null;
            if (name == null || name.trim().length() == 0) {
                name = defaultLensNameProvider.getDefaultName(lensIndex, i);
            }
            merged.put(lensIndex, name);
        }
        return merged;
    }

    @SuppressWarnings("unchecked")
    public static List<Integer> emptyIntList() {
        return Collections.EMPTY_LIST;
    }

    public static List<Integer> sortAscendingDistinct(@Nullable List<Integer> values) {
        // Nulls are dropped and duplicates merged: [3, null, 1, 3] gives [1, 3]. The result is a
        // new mutable ArrayList.
        TreeSet<Integer> sorted = new TreeSet<>();
        if (values != null) {
            for (Integer value : values) {
                if (value != null) {
                    sorted.add(value);
                }
            }
        }
        return new ArrayList<>(sorted);
    }

    public static String truncate(@Nullable String value, int maxLength) {
        if (value == null) {
            return "";
        }
        // A maxLength of 0 or less disables the cap; a null value becomes "".
        if (maxLength <= 0 || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }
}
