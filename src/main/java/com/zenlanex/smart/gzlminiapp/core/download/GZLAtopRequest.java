/*
 * Builds request parameters for the mini app's server API calls and hands each one to
 * GZLWrapper.INSTANCE with the API name, an API version string, the parameter map and the class to
 * parse the result into. Async methods pass an OnResponseListener to asyncRequest, while their
 * Sync twins call syncRequest and return its BusinessResultWrapper. Each twin sends the same keys
 * as its async partner. The class keeps no instance state, so every call builds a fresh map. Most
 * calls add the host package name as bundleId, and the mini app info calls share
 * getMiniAppInfoApiParams, which packs extra fields into one JSON string.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Mini App API requests
 *
 */

public class GZLAtopRequest {

    /**
     * API names are passed as the first argument of each request, and the API version string
     * travels separately in each call, so one name can be sent with different versions.
     */
    public static final String GLOBAL_CONFIG_GET = "m.iot.miniprogram.system.config";
    public static final String MINI_APP_WHITELIST_GET = "thing.m.miniprogram.kit.whitelist.query";

    private static final String MINI_APP_FRAMEWORK_GET_INFO = "thing.m.miniprogram.basiclibrary.get";

    private static final String MINI_APP_GET_INFO = "thing.m.miniprogram.info.get";

    private static final String MINI_APP_CHECK_PREVIEW_TOKEN = "thing.m.miniprogram.experience.info.get";

    private static final String PANEL_API_I18N_GET = "thing.m.i18n.get";

    private static final String MINI_APP_GET_CONFIG = "thing.m.miniprogram.entrance.config.get";

    private static final String MINI_APP_GET_PERMISSION_CONFIG = "thing.m.miniprogram.kit.list.query";

    /**
     * Blank entries are dropped because TextUtils.isEmpty is true for both null and "". For codes
     * {"a", "", null} only "a" reaches the array. An empty set still sends the request, with "[]".
     */
    public void getConfigByCode(@NonNull Set<String> codes, OnResponseListener<CodeConfigResult> listener) {
        JSONArray array = new JSONArray();
        for (String s : codes) {
            if (!TextUtils.isEmpty(s))
                array.add(s);
        }

        HashMap<String, Object> params = new HashMap<>();
        // entranceCodes is sent as JSON text, so ["a","b"] goes out as one string value rather
        // than as a nested array.
        params.put("entranceCodes", array.toJSONString());
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_GET_CONFIG, "1.0", params, CodeConfigResult.class, listener);
    }

    /**
     * A null array returns null and sends no request, so callers must check for null separately
     * from a failed result. Unlike getConfigByCode, entries are not filtered for blanks here.
     */
    public BusinessResultWrapper<CodeConfigResult> getConfigByCodeSync(JSONArray array) {
        if (array == null) {
            return null;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("entranceCodes", array.toJSONString());
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        return GZLWrapper.INSTANCE
                .syncRequest(MINI_APP_GET_CONFIG, "1.0", params, CodeConfigResult.class);
    }

    private static final String MINI_APP_AUTH_CHECK = "thing.m.miniprogram.auth.check";


    /**
     * moduleName, endId and osId are fixed values shared with getPanelI18nSync, so change both
     * methods together. The result is left as a raw String for the caller to parse.
     */
    public void getPanelI18n(String productId, OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("moduleName", "h5");
        params.put("endId", 2);
        params.put("osId", 0);
        GZLWrapper.INSTANCE
                .asyncRequest(PANEL_API_I18N_GET, "2.0", params, String.class, listener);
    }

    public BusinessResultWrapper<String> getPanelI18nSync(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("moduleName", "h5");
        params.put("endId", 2);
        params.put("osId", 0);
        return GZLWrapper.INSTANCE
                .syncRequest(PANEL_API_I18N_GET, "2.0", params, String.class);
    }

    /**
     * Sends an empty parameter map and returns the raw response text, the same empty-map pattern
     * that queryWhiteList uses.
     */
    public void queryGlobalConfig(OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        GZLWrapper.INSTANCE
                .asyncRequest(GLOBAL_CONFIG_GET, "1.0", params, String.class, listener);
    }


    public void queryMiniAppNeedAuth(String miniappId, OnResponseListener<Boolean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The key here is spelled miniProgramId, while getMiniAppInfoApiParams uses miniprogramId.
        // Keep each spelling as written for its own API.
        params.put("miniProgramId", miniappId);
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_AUTH_CHECK, "1.0", params, Boolean.class, listener);
    }


    private static final String MINI_APP_AUTH_SCOPE_INFO = "thing.m.miniprogram.auth.scope.info";

    /** The scopes of the mini app's information collection notice. */
    public void queryAuthScopeInfo(String miniappId, OnResponseListener<GZLAuthScopeInfoListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", miniappId);
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_AUTH_SCOPE_INFO, "1.0", params, GZLAuthScopeInfoListBean.class, listener);
    }

    private static final String MINI_APP_BASE_LANGUAGE = "thing.m.miniprogram.i18n.base.get";
    private static final String MINI_APP_LANGUAGE = "thing.m.miniprogram.i18n.get";

    /**
     * The language tag goes under langKey and the given version under version. No bundleId is
     * added, unlike in the per-mini-app language request.
     */
    public void requestMiniAppBaseLanguage(String langTag, String version, OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("langKey", langTag);
        params.put("version", version);
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_BASE_LANGUAGE, "1.0", params, String.class, listener);
    }

    public void requestMiniAppLanguage(String appId, String version, String langTag, String resVersion, OnResponseListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", appId);
        params.put("langKey", langTag);
        // The version key is filled from resVersion, in both this method and its sync twin.
        params.put("version", resVersion);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_LANGUAGE, "2.0", params, String.class, listener);
    }

    public BusinessResultWrapper<String> requestMiniAppLanguageSync(String appId, String version, String langTag, String resVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", appId);
        params.put("langKey", langTag);
        params.put("version", resVersion);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        return GZLWrapper.INSTANCE
                .syncRequest(MINI_APP_LANGUAGE, "2.0", params, String.class);
    }

    /**
     * Passes null for the token, so this request never carries experienceCode. Otherwise it is
     * identical to requestPreviewMiniAppInfo, which uses the same API name and version 4.0.
     */
    public void requestMiniAppInfo(String appId, String channel, @Nullable String productId, String jsVersion, @Nullable String version, @Nullable String devId, OnResponseListener<MiniAppInfo> listener) {
        Map<String, Object> params = getMiniAppInfoApiParams(appId, channel, productId, jsVersion, version, null, devId);
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_GET_INFO, "4.0", params, MiniAppInfo.class, listener);
    }

    /**
     * A non-empty token is sent as experienceCode. With a null or empty token the parameters match
     * requestMiniAppInfo exactly.
     */
    public void requestPreviewMiniAppInfo(String appId, String channel, @Nullable String productId, String jsVersion, @Nullable String version, @Nullable String token, @Nullable String devId, OnResponseListener<MiniAppInfo> listener) {
        Map<String, Object> params = getMiniAppInfoApiParams(appId, channel, productId, jsVersion, version, token, devId);
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_GET_INFO, "4.0", params, MiniAppInfo.class, listener);
    }

    public BusinessResultWrapper<MiniAppInfo> requestPreviewMiniAppInfoSync(String appId, String channel, @Nullable String productId, String jsVersion, @Nullable String version, @Nullable String token, @Nullable String devId) {
        Map<String, Object> params = getMiniAppInfoApiParams(appId, channel, productId, jsVersion, version, token, devId);
        return GZLWrapper.INSTANCE
                .syncRequest(MINI_APP_GET_INFO, "4.0", params, MiniAppInfo.class);
    }

    public BusinessResultWrapper<MiniAppInfo> requestMiniAppInfoSync(String appId, String channel, @Nullable String productId, String jsVersion, @Nullable String version, @Nullable String devId) {
        Map<String, Object> params = getMiniAppInfoApiParams(appId, channel, productId, jsVersion, version, null, devId);
        return GZLWrapper.INSTANCE
                .syncRequest(MINI_APP_GET_INFO, "4.0", params, MiniAppInfo.class);
    }


    /**
     * Top-level keys are miniprogramId, jssdkVersion and bundleId, plus miniprogramVersion and
     * experienceCode only when those are non-empty. The rest go into one JSON object sent as the
     * string paramsJson. For example, productId "p1" and devId "" give a paramsJson with
     * dependencies, userMark, channelId and productId but no deviceId.
     */
    private Map<String, Object> getMiniAppInfoApiParams(String appId, String channel, @Nullable String productId, String jsVersion, @Nullable String version, @Nullable String token, @Nullable String devId) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniprogramId", appId);
        // jssdkVersion is put even when null, since HashMap accepts null values. Only version,
        // token, productId and devId are guarded by TextUtils.isEmpty.
        params.put("jssdkVersion", jsVersion);

        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        if (!TextUtils.isEmpty(version)) {
            params.put("miniprogramVersion", version);
        }

        if (!TextUtils.isEmpty(token)) {
            params.put("experienceCode", token);
        }

        JSONObject paramsJsonObj = new JSONObject();
        paramsJsonObj.put("dependencies", GZLMiniAppVersion.getCBTGroupVersion());
        paramsJsonObj.put("userMark", GZLMiniAppUtil.getUserMarker());
        paramsJsonObj.put("channelId", channel);
        if (!TextUtils.isEmpty(productId)) {
            paramsJsonObj.put("productId", productId);
        }

        if (!TextUtils.isEmpty(devId)) {
            paramsJsonObj.put("deviceId", devId);
        }
        // The nested object is sent as text, so its fields reach the request as one string value
        // rather than as separate parameters.
        params.put("paramsJson", paramsJsonObj.toJSONString());
        return params;
    }


    /**
     * The hint argument is sent as containerVersion. The user marker goes under whiteMark here,
     * whereas the info request puts it inside paramsJson as userMark.
     */
    public BusinessResultWrapper<MiniAppFrameworkInfo> requestMiniAppFrameworkInfoSync(String hint) {
        Map<String, Object> params = new HashMap<>();
        params.put("containerVersion", hint);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        params.put("whiteMark", GZLMiniAppUtil.getUserMarker());
        return GZLWrapper.INSTANCE
                .syncRequest(MINI_APP_FRAMEWORK_GET_INFO, "1.0", params, MiniAppFrameworkInfo.class);
    }


    /**
     * The nested map goes under paramJson as a Map object, not as a string like paramsJson in the
     * info request, so encoding it and its PermissionKitBean list is left to GZLWrapper. queryType
     * is fixed at 2.
     */
    public void queryPermissionConfig(ArrayList<PermissionKitBean> kitBeans, OnResponseListener<JSONObject> listener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("kitVersionList", kitBeans);
        map.put("queryType", 2);
        params.put("paramJson", map);
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_GET_PERMISSION_CONFIG, "1.0", params, JSONObject.class, listener);
    }

    /**
     * Takes no parameters, and the response is parsed into MiniWhiteListInfoBean.
     */
    public void queryWhiteList(OnResponseListener<MiniWhiteListInfoBean> listener) {
        Map<String, Object> params = new HashMap<>();
        GZLWrapper.INSTANCE
                .asyncRequest(MINI_APP_WHITELIST_GET, "1.0", params, MiniWhiteListInfoBean.class, listener);
    }

}
