/*
 * The web container's settings that an app module gives (a service row): listeners of page loads,
 * extra user agents and the JS bridge's whitelist. No module of this build gives them.
 */
package com.calverex.smart.webcontainer_api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class WebContainerService extends MicroService {
    public abstract List<UrlActiveListener> getUrlActiveListener();

    public abstract List<String> getUserAgents();

    public abstract JsBridgeWhitelistChecker getJsBridgeWhitelistChecker();
}
