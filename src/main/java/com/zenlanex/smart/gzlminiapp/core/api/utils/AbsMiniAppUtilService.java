package com.zenlanex.smart.gzlminiapp.core.api.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

/**
 * The container's helpers for host modules: theme colours as hex, its control switches, a mini
 * app's domain or API white lists and its tracked events. Written from its implementation.
 */
public abstract class AbsMiniAppUtilService extends MicroService {
    public abstract String getGZLColorHexString(String color);

    public abstract String getGZLColorHexString(String miniAppId, String color);

    public abstract boolean getMiniAppControlStatus(int filterType);

    public abstract List<String> getMiniAppDomainOrApiWhiteList(@NonNull String appId, @Nullable String version, int type);

    public abstract void trackMiniAppEventByType(@NonNull String appId, @Nullable String version, int type, Map<String, Object> params);
}
