/*
 * The mini-app container's UI settings for host modules: hide the capsule of the pages that open
 * next, and a mini app's theme type (1 dark, 2 light, 3 following the app) and whether it shows
 * dark now. Written from GZLMiniAppUIConfigServiceImpl, its implementation.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppUIConfigService extends MicroService {

    public abstract void hideCapsule();

    public abstract int getMiniAppThemeType(String miniAppId);

    public abstract boolean isMiniAppCurrentDark(String miniAppId);
}
