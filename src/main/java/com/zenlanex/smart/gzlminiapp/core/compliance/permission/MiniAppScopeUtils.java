/*
 * A permission scope's name as the kits' configuration writes it ("scope." and its name), and
 * its texts from the container's translations: the name, the description and its title.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n;

public class MiniAppScopeUtils {
    private static final String SCOPE_PREFIX = "scope.";

    /**
     * Trims the name and puts "scope." in front unless it is already there, e.g. " camera " gives
     * "scope.camera" and "scope.camera" stays as it is; null or blank input gives null.
     */
    public static String getFixedScopeName(String scopeName) {
        if (scopeName == null || TextUtils.isEmpty(scopeName.trim())) {
            return null;
        }
        String name = scopeName.trim();
        return name.startsWith(SCOPE_PREFIX) ? name : SCOPE_PREFIX + name;
    }

    /**
     * Looks up the key made of the scope name and "_name"; when the translations have no such
     * text, the scope name itself is shown instead.
     */
    public static String getPermissionName(String scopeName, String miniAppId) {
        String name = text(scopeName + "_name");
        return name != null ? name : scopeName;
    }

    /**
     * The text under the scope name and "_desc"; null when the translations lack it, with no
     * fallback.
     */
    public static String getPermissionDesc(String scopeName, String miniAppId) {
        return text(scopeName + "_desc");
    }

    public static String getPermissionDesc(String scopeName, MiniApp miniApp) {
        return getPermissionDesc(scopeName, miniApp == null ? null : miniApp.getMiniAppId());
    }

    /**
     * Same lookup as the description, under the key ending in "_desc_title".
     */
    public static String getPermissionDescTitle(String scopeName, String miniAppId) {
        return text(scopeName + "_desc_title");
    }

    public static String getPermissionDescTitle(String scopeName, MiniApp miniApp) {
        return getPermissionDescTitle(scopeName, miniApp == null ? null : miniApp.getMiniAppId());
    }

    /**
     * Reads the key from the container's current translation map; null when no map is loaded or
     * the key is absent.
     */
    private static String text(String key) {
        JSONObject content = GZLContainerI18n.INSTANCE.getRealContentMap();
        return content == null ? null : content.getString(key);
    }
}
