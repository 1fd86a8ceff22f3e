/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): one batch of an element's changed
 * attributes, by name.
 */
package com.zenlafen.tasm.behavior;

import com.zenlafen.react.bridge.JavaOnlyMap;

import java.util.Map;

public class StylesDiffMap {
    public final JavaOnlyMap mBackingMap = new JavaOnlyMap();

    public StylesDiffMap(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                mBackingMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public boolean isEmpty() {
        return mBackingMap.toHashMap().isEmpty();
    }
}
