/*
 * A mini app's permission scopes and what its user answered for each: 0 granted, -1 refused, 1 not
 * asked yet. The scopes an API needs come from the kits' permission configuration; the answers
 * are kept per mini app in the container's store.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionStateManager {
    public static final int GRANTED = 0;
    public static final int DENIED = -1;
    public static final int NOT_ASKED = 1;
    private static final String AUTHORIZE_METHOD = "authorize";
    private static final PermissionStateManager INSTANCE = new PermissionStateManager();

    public static PermissionStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isAuthorizeApi(String method, String module) {
        return AUTHORIZE_METHOD.equals(method);
    }

    /** The scopes the kit method needs; none when the configuration does not list it. */
    public List<String> getApiScope(String method, String module) {
        List<String> scopes = new ArrayList<>();
        for (PermissionCloudConfigBean.KitInfoListDTO.KitMethodInfoListDTO info : methodInfos()) {
            if (TextUtils.equals(info.getMethodName(), method)
                    && (TextUtils.isEmpty(info.getPlugin()) || TextUtils.equals(info.getPlugin(), module))
                    && info.getAuthScopeList() != null) {
                scopes.addAll(info.getAuthScopeList());
            }
        }
        return scopes;
    }

    /** A scope is legal when some kit method of the configuration needs it. */
    public boolean isLegalScope(String scope, String miniAppId) {
        if (TextUtils.isEmpty(scope)) {
            return false;
        }
        Set<String> known = new LinkedHashSet<>();
        for (PermissionCloudConfigBean.KitInfoListDTO.KitMethodInfoListDTO info : methodInfos()) {
            if (info.getAuthScopeList() != null) {
                known.addAll(info.getAuthScopeList());
            }
        }
        return known.contains(scope);
    }

    public int getPermissionState(String scope, String miniAppId) {
        Integer state = load(miniAppId).getInteger(scope);
        return state == null ? NOT_ASKED : state;
    }

    public synchronized void savePermissionState(String scope, int state, String miniAppId) {
        JSONObject states = load(miniAppId);
        states.put(scope, state);
        GZLMMKVManager.INSTANCE.set(key(miniAppId), states.toJSONString());
    }

    public boolean allGranted(List<String> scopes, String miniAppId) {
        for (String scope : scopes) {
            if (getPermissionState(scope, miniAppId) != GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Every scope the mini app has asked for, with its answer, in the order they were asked. */
    public Map<String, Integer> getMiniAppAllPermissions(String miniAppId) {
        Map<String, Integer> permissions = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : load(miniAppId).entrySet()) {
            permissions.put(entry.getKey(), ((Number) entry.getValue()).intValue());
        }
        return permissions;
    }

    private List<PermissionCloudConfigBean.KitInfoListDTO.KitMethodInfoListDTO> methodInfos() {
        List<PermissionCloudConfigBean.KitInfoListDTO.KitMethodInfoListDTO> infos = new ArrayList<>();
        PermissionCloudConfigBean config = PermissionConfigLoader.getInstance().getConfig();
        if (config != null && config.getKitInfoList() != null) {
            for (PermissionCloudConfigBean.KitInfoListDTO kit : config.getKitInfoList()) {
                if (kit.getKitMethodInfoList() != null) {
                    infos.addAll(kit.getKitMethodInfoList());
                }
            }
        }
        return infos;
    }

    private static String key(String miniAppId) {
        return "miniapp_permission_" + miniAppId;
    }

    private static JSONObject load(String miniAppId) {
        String json = GZLMMKVManager.INSTANCE.getString(key(miniAppId));
        JSONObject states = TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
        return states == null ? new JSONObject(new LinkedHashMap<>()) : states;
    }
}
