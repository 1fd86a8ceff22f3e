/*
 * Reads two usability mini-app settings from the tangram config group cubeBiz:config, using the
 * TangramApiService found through MicroContext. Each call repeats the service lookup and the read;
 * nothing is cached here.
 */
package com.calverex.smart.ipc.panelmore.utils;

import outline.BuilderTextKt;

import android.support.v4.media.LogLines;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

/**
 * Wrapper around the cubeBiz tangram config.
 */
public class CubeBizDynamicUtil {


    public static final  String TANGRAM_CONFIG = "cubeBiz:config";
    private static final  String TANGRAM_CONFIG_KEY_usabilityMiniAppUrl = "usabilityMiniAppUrl";
    private static final  String TANGRAM_CONFIG_KEY_supportUsabilityMiniApp = "supportUsabilityMiniApp";
    private static final String TAG = "device_info_ipc_CubeBizDynamicUtil";

    /**
     * @return the usability mini app url, or null if not configured.
     */
    public static String getUsabilityMiniAppUrl() {
        TangramApiService apiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // Null is passed as the default, so a missing key yields null rather than an empty string.
        String url = apiService.path(TANGRAM_CONFIG).valueString(TANGRAM_CONFIG_KEY_usabilityMiniAppUrl, null);
        BuilderTextKt.logConcat("tangram usabilityMiniAppUrl: ", url, TAG);
        return url;
    }

    /**
     * @return True if support usability app.
     */
    public static boolean supportUsabilityMiniApp() {
        TangramApiService apiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // Defaults to false, so the mini app counts as unsupported unless the config enables it.
        boolean support = apiService.path(TANGRAM_CONFIG).valueBoolean(TANGRAM_CONFIG_KEY_supportUsabilityMiniApp, false);
        LogLines.logFlag("tangram supportUsabilityMiniApp: ", TAG, support);

        return support;
    }
}
