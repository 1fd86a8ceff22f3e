/*
 * Exposes mini-app utility lookups as a registered service. Colour strings are parsed by
 * GZLColorUtil, the control status reads the IDE debug flag, and the whitelist query returns the
 * legal webview domain names from the authorisation data of a mini-app found through
 * GZLMiniAppManager. Each int selector recognises only 0, and any other value gives false or null.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService")
public class MiniAppUtilServiceImpl extends AbsMiniAppUtilService {

    @Override
    public String getGZLColorHexString(String s) {
        // The single-argument form delegates to the two-argument parse and passes an empty id.
        return GZLColorUtil.parseColor("", s);
    }

    @Override
    public boolean getMiniAppControlStatus(int filterType) {
        // filterType 0 reports GZLDebugUtil.isIDEDebug as read at call time, and every other
        // filter value reports false.
        if (filterType == 0) {
            return GZLDebugUtil.isIDEDebug;
        }
        return false;
    }

    @Override
    public List<String> getMiniAppDomainOrApiWhiteList(@NonNull String appId, @Nullable String version, int type) {
        // Only type 0 is served. Any other type, or a missing app, app info or auth control
        // object, returns null, so callers must null-check this list.
        if (type == 0) {
            MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, version);
            if (miniApp != null && miniApp.getMiniAppInfo() != null
                    && miniApp.getMiniAppInfo().getAuthControlVO() != null) {
                return miniApp.getMiniAppInfo().getAuthControlVO().getLegalWebviewDomainNameList();
            }
        }
        return null;
    }

    @Override
    public void trackMiniAppEventByType(@NonNull String appId, @Nullable String version, int type, Map<String, Object> params) {
        if (type == 0) {
            MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, version);
            if (miniApp != null) {
                miniApp.getMiniAppInfo();
            }
            if (params != null) {
                String domain = (String) params.get("domain");
            }
        }
    }

    @Override
    public String getGZLColorHexString(String id, String s) {
        // The id is passed through unchanged together with the colour string.
        return GZLColorUtil.parseColor(id, s);
    }
}
