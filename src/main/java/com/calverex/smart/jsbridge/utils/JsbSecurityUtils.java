/*
 * Whether a page's address may reach the JS bridge: only when the web container service's whitelist
 * checker allows it; without one no page does.
 */
package com.calverex.smart.jsbridge.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.webcontainer_api.JsBridgeWhitelistChecker;
import com.calverex.smart.webcontainer_api.WebContainerService;

public final class JsbSecurityUtils {
    private JsbSecurityUtils() {
    }

    public static boolean isJsbAllowedUrl(String url) {
        WebContainerService service = MicroContext.findServiceByInterface(WebContainerService.class.getName());
        JsBridgeWhitelistChecker checker = service == null ? null : service.getJsBridgeWhitelistChecker();
        return url != null && checker != null && checker.isAllowed(url);
    }
}
