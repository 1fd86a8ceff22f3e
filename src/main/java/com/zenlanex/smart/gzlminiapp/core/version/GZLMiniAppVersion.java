/*
 * Supplies two version values for the mini-app core: a container version string, and a map from
 * package name to version read from a bundled JSON asset. Both are worked out on first use and
 * kept in static fields. A null or empty result is not kept, so the next call works it out again.
 * The container version prefers a debug override, then MiniAppVersion's full version cut at its
 * first hyphen, and falls back to "3.0.0".
 */
package com.zenlanex.smart.gzlminiapp.core.version;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.calverex.smart.miniapp.MiniAppVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppVersion {


    private static final String CBT_GROUP_CONFIG_JSON = "thing_pbt_group_config.json";
    /**
     * Cached container version; stays null or empty until a usable full version has been read.
     */
    private static String containerVersion;
    private static Map<String, String> tttPluginVersions;

    public static Map<String, String> getCBTGroupVersion() {
        // The cache is reused only when it holds entries, so a null from a failed parse sends
        // every later call back to the asset. The cached map itself is returned, not a copy.
        if (tttPluginVersions != null && !tttPluginVersions.isEmpty()) {
            return tttPluginVersions;
        }
        tttPluginVersions = parsePluginVersionInAssets();
        return tttPluginVersions;
    }

    @NonNull
    public static String getContainerVersion() {

        // A debug override wins over the cached value. The override is read again below, and
        // "3.0.0" is returned if it is empty by then.
        if (!TextUtils.isEmpty(GZLDebugUtil.getContainerVersion())) {

            String debugVersion = GZLDebugUtil.getContainerVersion();

            if (!TextUtils.isEmpty(debugVersion)) {
                return debugVersion;
            }

            return "3.0.0";
        }


        if (TextUtils.isEmpty(containerVersion)) {

            String fullVersion = MiniAppVersion.getMiniAppVersion();

            if (!TextUtils.isEmpty(fullVersion)) {

                // Keeps the part before the first hyphen, so "3.2.1-beta" becomes "3.2.1"; a value
                // with no hyphen is used whole.
                if (fullVersion.contains("-")) {
                    int index = fullVersion.indexOf("-");
                    containerVersion = fullVersion.substring(0, index);
                } else {
                    containerVersion = fullVersion;
                }
            }else{
                // Returned without caching, so the next call asks MiniAppVersion again.
                return "3.0.0";
            }
        }
        return containerVersion;
    }


    private static Map<String, String> parsePluginVersionInAssets() {
        InputStream inputStream = null;
        AssetManager assets = GZLMiniAppUtil.getApplication().getAssets();
        try {
            inputStream = assets.open(CBT_GROUP_CONFIG_JSON);
            String jsonStr = GZLFileUtils.readFileToString(inputStream);
            if (TextUtils.isEmpty(jsonStr)) {
                GZLLog.e("GZLVersion","---assets config json is null! -> " + CBT_GROUP_CONFIG_JSON);
                return null;
            }
            Map<String, String> versionMap = new HashMap<>();
            List<CBTGroupInfo> groupInfos = JSON.parseArray(jsonStr, CBTGroupInfo.class);
            if (groupInfos != null && !groupInfos.isEmpty()) {
                // A later entry with the same npmName replaces the version of an earlier one.
                for (CBTGroupInfo group : groupInfos) {
                    versionMap.put(group.npmName, group.version);
                }
            } else {
                return null;
            }
            return versionMap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    @Keep
    public static class CBTGroupInfo {
        public String npmName;
        public String version;
        public String PBTGroupName;
    }
}
