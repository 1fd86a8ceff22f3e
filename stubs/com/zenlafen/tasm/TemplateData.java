/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a page's data, a map of values.
 */
package com.zenlafen.tasm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TemplateData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static TemplateData fromMap(Map<String, ?> map) {
        TemplateData data = new TemplateData();
        if (map != null) {
            data.values.putAll(map);
        }
        return data;
    }

    public static TemplateData empty() {
        return new TemplateData();
    }

    /** Puts every value of the other data over this one's; true when a value changed. */
    public boolean updateWithTemplateData(TemplateData other) {
        boolean changed = false;
        if (other != null) {
            for (Map.Entry<String, Object> entry : other.values.entrySet()) {
                if (!values.containsKey(entry.getKey())
                        || !java.util.Objects.equals(values.get(entry.getKey()), entry.getValue())) {
                    values.put(entry.getKey(), entry.getValue());
                    changed = true;
                }
            }
        }
        return changed;
    }

}
