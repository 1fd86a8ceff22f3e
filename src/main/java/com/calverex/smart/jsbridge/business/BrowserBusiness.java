/*
 * Sends the web container's network requests: host white list, cache host list, configuration
 * items, token, a domain query and a voice times count. The white list, cache list and token calls
 * first try request parameters from the WebContainerService. When the service or those parameters
 * are absent, they fall back to built-in API names at version "1.0". The service is looked up once
 * through the service manager and then kept in a field. Each result arrives asynchronously through
 * a ResultListener of the requested type.
 */
package com.calverex.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.internal.mlkit_vision_barcode.MixedHelpers;
import com.calverex.sdk.bluetooth.ApiParamsFactory;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.webcontainer_api.WebContainerService;

/**
 * Business request access point
 */

public class BrowserBusiness extends Business {
    private static final String API_GET_CONFIG_HOST = "thing.m.client.conf.get";
    private static final String API_URL_GET_CONFIG_HOST = "thing.m.client.url.conf.get";
    private static final String API_TOKEN_GET = "thing.m.token.get"; // Token interface
    private static final String API_DOMAIN_QUERY = "thing.ia.app.domain.query";
    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";
    private static final String API_URL_GET_CACHE_HOST = "thing.m.client.cache.config.list";
    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT = "thing.m.mobile.voice.times.count";

    /**
     * Null until getService finds the service. If the lookup returns null, the field stays null
     * and every later call looks it up again.
     */
    private WebContainerService service;

    /**
     * Forwards to the four-argument asyncRequest inherited from Business, with null as the third
     * argument.
     */
    public <T> void asyncRequest(ApiParams apiParams,  final Class<T> clz, final ResultListener<T> listener) {
        asyncRequest(apiParams, clz, null, listener);
    }

    /**
     * URL White List Interface
     *
     * @param listener The request result callback
     */
    public void getHostWhiteList(ResultListener<WhiteListData> listener) {
        // The service's own plugin parameters win when present. Otherwise the white-list API is
        // built through ApiParamsFactory with its flag set to true, and the result is parsed as
        // WhiteListData.
        asyncRequest(getService() != null && getService().getWebPluginApiParams() != null ? getService().getWebPluginApiParams() : ApiParamsFactory.create(API_URL_GET_CONFIG_HOST, "1.0", true), WhiteListData.class, listener);
    }

    /**
     *  Cache Plugin Requests Domain Name Interface
     */
    public void getCacheHostList(ResultListener<String> listener){
        // Same fallback pattern as the white list, but the result is delivered as a raw String.
        asyncRequest(getService() != null && getService().getWebCacheApiParams() != null ? getService().getWebCacheApiParams() : ApiParamsFactory.create(API_URL_GET_CACHE_HOST, "1.0", true), String.class, listener);
    }

    /**
     * Get Some Configuration Items
     * @param listener The request result callback
     */
    public void getConfigHost(ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        // Marks the configuration request as needing a session.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }


    /**
     * Token interface
     *
     * @param listener The request result callback
     */
    public void getToken(final ResultListener<JSONObject> listener) {
        // The fallback token request is a plain ApiParams, with no session flag set here, unlike
        // getConfigHost.
        asyncRequest(getService() != null && getService().getWebTokenApiParams() != null ? getService().getWebTokenApiParams() : new ApiParams(API_TOKEN_GET, "1.0"), listener);
    }

    /**
     * The customer service uses the bizCode interface
     *
     * @param listener The request result callback
     */
    public void getBuyTelServiceQueue(ResultListener<JSONObject> listener) {
        // The domain query always sends bizCode with the fixed value "mobile_alarm".
        asyncRequest(MixedHelpers.apiParams(API_DOMAIN_QUERY, "1.0", "bizCode", "mobile_alarm"), listener);
    }

    /**
     * Customer service voice times count interface
     *
     * @param listener The request result callback
     */
    public void getTelServiceCount(ResultListener<JSONObject> listener) {
        asyncRequest(new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT, "1.0"), listener);
    }

    public WebContainerService getService(){
        // The lookup is by interface class name, and the result is cast to WebContainerService.
        if(service == null){
            service = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface(WebContainerService.class.getName());
        }
        return service;
    }
}
