/*
 * Sends three requests through GZLWrapper.syncRequest, each naming its API, version "1.0", a
 * parameter map and the expected result type, and returns the wrapped result as it comes back. The
 * two basic library requests also send the user's marker as "whiteMark".
 */
package com.zenlanex.smart.gzlminiapp.ide.atop;

import chip.devicecontroller.MapUtils;

import com.zenlanex.smart.gzlminiapp.core.bean.BasicLibraryListData;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.util.HashMap;

public class GZLIDEAtopRequest {
    // api  相关 v1.0
    private final static String IDE_TOKEN_CHECK = "thing.m.miniprogram.debug.token.link";
    /**
     * These names go in as the first argument of syncRequest; the list and detail calls build the
     * same parameter shape apart from their first key.
     */
    private final static String MINI_APP_JSSDK_LIST = "thing.m.miniprogram.basiclibrary.list.get";
    private final static String MINI_APP_JSSDK_DETAIL = "thing.m.miniprogram.basiclibrary.detail.get";

    /**
     * 校验 IDE 调试 token
     */
    public BusinessResultWrapper<Boolean> checkIDEToken(String token) {
        HashMap param = MapUtils.hashMapOf("debugToken", token);

        return GZLWrapper.INSTANCE.syncRequest(IDE_TOKEN_CHECK, "1.0", param, Boolean.class);
    }

    /**
     * 根据版本号获取基础库详情
     *
     * @param VERSION 基础库版本号
     * @return MiniAppFrameworkInfo 基础库详情
     */
    public BusinessResultWrapper<MiniAppFrameworkInfo> getJSSDKDetailByVersion(String VERSION) {
        HashMap param = MapUtils.hashMapOf("jssdkVersion", VERSION);
        // hashMapOf creates the map with one entry, and the marker is then put into that same map,
        // so the request carries both keys.
        param.put("whiteMark", GZLMiniAppUtil.getUserMarker());

        return GZLWrapper.INSTANCE.syncRequest(MINI_APP_JSSDK_DETAIL, "1.0", param, MiniAppFrameworkInfo.class);
    }

    /**
     * 版本列表获取
     *
     * @param containerVersion 容器版本号
     * @return BasicLibraryListData 基础库版本列表
     */
    public BusinessResultWrapper<BasicLibraryListData> getJSSDKList(String containerVersion) {
        HashMap param = MapUtils.hashMapOf("containerVersion", containerVersion);
        param.put("whiteMark", GZLMiniAppUtil.getUserMarker());

        return GZLWrapper.INSTANCE.syncRequest(MINI_APP_JSSDK_LIST, "1.0", param, BasicLibraryListData.class);
    }
}
