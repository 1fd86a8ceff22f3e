/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): one performance entry of a page (its type, name and
 * raw values).
 */
package com.zenlafen.tasm.performance.performanceobserver;

import java.util.HashMap;
import java.util.Map;

public class PerformanceEntry {
    public String entryType;
    public String name;
    public Map<String, Object> rawMap;

    public PerformanceEntry(Map<String, Object> rawMap) {
        this.rawMap = rawMap == null ? new HashMap<>() : rawMap;
        Object type = this.rawMap.get("entryType");
        Object entryName = this.rawMap.get("name");
        this.entryType = type == null ? "" : type.toString();
        this.name = entryName == null ? "" : entryName.toString();
    }
}
