/*
 * Resolves resources of a loaded mini-app by looking it up through the GZLMiniAppManager singleton
 * with an app id and an optional version. Both methods start from that lookup.
 * getMiniAppLocalResourcePath joins the package directory of the app's info with a normalised
 * short path, and returns null when the input or the app is missing. getMiniAppWebViewRoots
 * returns the webview roots from the app's config, or an empty list when any link in that chain is
 * missing.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService")
public class MiniAppResourceServiceImpl extends AbsMiniAppResourceService {

    @Nullable
    @Override
    public String getMiniAppLocalResourcePath(@NonNull String appId, @Nullable String appVersion, @Nullable String shortPath) {
        // A null or empty short path returns null before any app lookup, so callers must handle a
        // null result.
        if (TextUtils.isEmpty(shortPath)) {
            GZLLog.e("MiniAppResourceServiceImpl", "shortPath is null");
            return null;
        }
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, appVersion);
        // An app that is found but has no version string counts the same as a missing app, and the
        // method returns null.
        if (miniApp == null || TextUtils.isEmpty(miniApp.getMiniAppVersion())) {
            GZLLog.e("MiniAppResourceServiceImpl", "miniApp obj is null + " + miniApp + ". or miniAppVersion is null.");
            return null;
        }
        String realPath = shortPath;
        // The separator is added only when it is missing: "img/a.png" becomes "/img/a.png", and
        // "/img/a.png" is kept unchanged before being appended to the package directory path.
        if (!realPath.startsWith(File.separator)) {
            realPath = File.separator + realPath;
        }
        return GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo()) + realPath;
    }

    @Nullable
    @Override
    public List<String> getMiniAppWebViewRoots(@NonNull String miniAppId, @Nullable String version) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, version);
        if (miniApp != null
                && miniApp.getConfig() != null
                && miniApp.getConfig().getWebviewRoots() != null
                && !miniApp.getConfig().getWebviewRoots().isEmpty()) {
            return miniApp.getConfig().getWebviewRoots();
        }
        // A missing app, a missing config, and null or empty roots all fall back to a new empty
        // list, so this method never returns null despite its annotation.
        GZLLog.e("MiniAppResourceServiceImpl", "webViewRoots is null or empty");
        return new ArrayList<>();
    }
}
