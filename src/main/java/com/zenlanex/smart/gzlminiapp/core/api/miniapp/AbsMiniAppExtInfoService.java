package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * A running mini app's settings for host modules: its debug mode, its help center, its settings
 * page, and the cloud's permission config. Written from its implementation.
 */
public abstract class AbsMiniAppExtInfoService extends MicroService {
    public abstract void changeDebugMode(Context context, String miniAppId, boolean isEnable) throws MiniAppNotFoundException;

    public abstract void openHelpCenter(Context context, String miniAppId) throws MiniAppNotFoundException;

    public abstract Map<String, Object> getPermissionConfig();

    public abstract Map<String, Boolean> openSetting(Context context, String miniAppId) throws MiniAppNotFoundException;
}
