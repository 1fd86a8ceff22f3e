/*
 * Holds a widget package's configuration: a map from widget paths to their settings, plus
 * dependency, entry-path and minipack fields. It answers two lookups on that map. getWidgetConfig
 * finds a widget by loose substring matching and returns its settings as a JSONObject.
 * getWidgetSize needs an exact path match, ignoring one leading slash, and returns the size only
 * when minipack parses as version 1.0.0 or higher.
 */
package com.zenlanex.smart.gzlminiapp.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class SyneRelConfig {

    private Map<String, Object> dependencies;
    /**
     * Keyed by widget path; each value is that widget's own settings map.
     */
    private Map<String, Map<String, Object>> widgets;
    private String entryWidgetPath;
    private String minipack;

    public Map<String, Object> getDependencies() {
        return dependencies;
    }

    public String getEntryWidgetPath() {
        return entryWidgetPath;
    }

    public Map<String, Map<String, Object>> getWidgets() {
        return widgets;
    }

    public void setDependencies(Map<String, Object> dependencies) {
        this.dependencies = dependencies;
    }

    public void setEntryWidgetPath(String entryWidgetPath) {
        this.entryWidgetPath = entryWidgetPath;
    }

    public String getMinipack() {
        return minipack;
    }

    public void setMinipack(String minipack) {
        this.minipack = minipack;
    }

    public void setWidgets(Map<String, Map<String, Object>> widgets) {
        this.widgets = widgets;
    }

    public JSONObject getWidgetConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return new JSONObject();
        }
        if (widgets == null) {
            return new JSONObject();
        }
        // The first key that contains the argument, or is contained in it, wins, and map iteration
        // order decides among several matches; e.g. "pages/a" matches a key "/pages/a/index".
        for (String key1 : widgets.keySet()) {
            if (key1.contains(key) || key.contains(key1)) {
                Map<String, Object> pathdata = widgets.get(key1);
                // Serialising and reparsing builds a new JSONObject, so edits to the result do not
                // reach the stored map.
                return JSON.parseObject(JSON.toJSONString(pathdata));
            }
        }

        return new JSONObject();
    }

    public String getWidgetSize(String currentRoutePath) {
        if (TextUtils.isEmpty(currentRoutePath)) {
            return null;
        }

        if (widgets == null) {
            return null;
        }
        Map<String, Object> pageConfig = null;
        for (Map.Entry<String, Map<String, Object>> entry : widgets.entrySet()) {
            String path = entry.getKey();
            // Only one leading slash is stripped on each side, so "/pages/a" matches "pages/a" but
            // "//pages/a" does not.
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            String currentRoutePath2 = currentRoutePath;
            if (currentRoutePath2.startsWith("/")) {
                currentRoutePath2 = currentRoutePath2.substring(1);
            }
            if (path.equals(currentRoutePath2)) {
                pageConfig = entry.getValue();
                break;
            }
        }
        // A matched page still yields null when minipack is below 1.0.0 or cannot be parsed.
        if (isNewCI(minipack)) {
            if (pageConfig != null && pageConfig.containsKey("size")) {
                Object obj = pageConfig.get("size");
                // A size key holding null comes back as the text "null", because String.valueOf
                // takes an Object here.
                return String.valueOf(obj);
            }
        }
        return null;
    }

    // 判断是否不低于 1.0.0 版本
    private boolean isNewCI(String version) {
        int[] standard = {1, 0, 0};
        try {
            // Text after the first hyphen is dropped and the first three dot parts are compared in
            // order; e.g. "1.2.0-beta" is accepted at the second part and "0.9.9" is rejected at
            // the first. A null version or a non-numeric part throws and returns false.
            String[] versionName = version.split("-")[0].split("\\.");
            // Fewer than three parts, such as "1.0", fall through to false.
            if (versionName.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    if (Integer.parseInt(versionName[i]) > standard[i]) {
                        return true;
                    } else if (Integer.parseInt(versionName[i]) < standard[i]) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
