/*
 * The cloud's permission configuration of the mini apps' kits: for each kit method the scopes it
 * needs, and the scopes whose authorize call must reach the TUNI plug-in (TTTScopeInfo). It is
 * queried once the SDK has a network and kept for the permission checks.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionConfigLoader {
    private static final PermissionConfigLoader INSTANCE = new PermissionConfigLoader();

    /** The scopes whose authorize call runs the plug-in's API. */
    public static class TTTScopeInfo {
        private List<String> scopes;

        public List<String> getScopes() {
            return scopes;
        }

        public void setScopes(List<String> scopes) {
            this.scopes = scopes;
        }
    }

    private volatile JSONObject originConfig;
    private volatile PermissionCloudConfigBean config;
    private volatile TTTScopeInfo tttScopeInfo;

    public static PermissionConfigLoader getInstance() {
        return INSTANCE;
    }

    public void queryConfigFromCloud() {
        new GZLAtopRequest().queryPermissionConfig(new ArrayList<PermissionKitBean>(), new OnResponseListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponseWrapper bizResponse, JSONObject bizResult, String apiName) {
                if (bizResult != null) {
                    setConfig(bizResult);
                }
            }

            @Override
            public void onFailure(BusinessResponseWrapper bizResponse, JSONObject bizResult, String apiName) {
            }
        });
    }

    void setConfig(JSONObject origin) {
        originConfig = origin;
        config = JSON.toJavaObject(origin, PermissionCloudConfigBean.class);
        JSONObject scopeInfo = origin.getJSONObject("tttScopeInfo");
        tttScopeInfo = scopeInfo == null ? null : scopeInfo.toJavaObject(TTTScopeInfo.class);
    }

    public Map<String, Object> getOriginConfigFromCloud() {
        return originConfig;
    }

    public PermissionCloudConfigBean getConfig() {
        return config;
    }

    public TTTScopeInfo getTTTScopeInfo() {
        return tttScopeInfo;
    }
}
