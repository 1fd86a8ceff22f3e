package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/** A mini app's files for host modules: a path of its package, and its web view roots. Written from its implementation. */
public abstract class AbsMiniAppResourceService extends MicroService {
    public abstract String getMiniAppLocalResourcePath(@NonNull String appId, @Nullable String appVersion, @Nullable String shortPath);

    public abstract List<String> getMiniAppWebViewRoots(@NonNull String miniAppId, @Nullable String version);
}
