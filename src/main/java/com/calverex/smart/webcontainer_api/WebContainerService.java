/*
 * The web container's settings that an app module gives (a service row): listeners of page loads,
 * extra user agents, the JS bridge's whitelist and its own forms of the container's requests
 * (BrowserBusiness). No module of this build gives them.
 */
package com.calverex.smart.webcontainer_api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class WebContainerService extends MicroService {
    public abstract List<UrlActiveListener> getUrlActiveListener();

    public abstract List<String> getUserAgents();

    public abstract JsBridgeWhitelistChecker getJsBridgeWhitelistChecker();

    /** The app's own request for the web pages' allowed hosts; null: the container's default. */
    public ApiParams getWebPluginApiParams() {
        return null;
    }

    /** The app's own request for the hosts whose pages the web cache keeps; null: the default. */
    public ApiParams getWebCacheApiParams() {
        return null;
    }

    /** The app's own request for a web page's token; null: the default. */
    public ApiParams getWebTokenApiParams() {
        return null;
    }
}
