/*
 * Router interceptor that turns web-route navigations into mini-app launches when the cached
 * business domains and the remote redirect config match the URL. interceptWebView pulls the URL
 * from the route's params, logs an origin event, and applies the same host, path, prefix and
 * mapping-page rules as GZLH5InterceptorUtils. On a match it rewrites the incoming builder in
 * place, retargeting it to "miniApp" and filling its bundle, then logs a redirect event paired
 * with the origin event by a random id. Every miss returns the builder unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

/**
 * Interceptor to redirect help center H5 pages to MiniApp
 * 
 * Interface:
 * - Input: UrlBuilder of a web route ("thingweb", "hybrid_browser" or "browser")
 * - Output: the same UrlBuilder, retargeted to "miniApp" if a redirect matches
 */
@ThingRouteInterceptor({"thingweb", "hybrid_browser", "browser"})
public class HelpCeneterInterceptor implements RouterInterceptor {

    public final static String TAG = "HelpCeneterInterceptor";
    public final static String WEB_ROUTE = "thingweb";
    public final static String ACTIVITY_BASE_HY_BROWSER = "hybrid_browser";
    public final static String WEB_BROWSER_ROUTE = "browser";

    // Event codes passed to GZLWrapper.INSTANCE.event. Both events carry the same random id, so an
    // origin record can be paired with its redirect record.
    public final static String EVENT_ID_ORIGIN_H5 = "335d21db121ecd8364ed3255ea131d96";// 触发H5的event id
    public final static String EVENT_ID_REDIRECT_MINIAPP = "17f79f2d42687bacb25407d85cbfa9ff"; // 触发小程序的event id




    @Override
    public UrlBuilder intercept(UrlBuilder urlBuilder) {
        // Only these three targets reach the redirect logic; any other target is returned as is.
        if (WEB_ROUTE.equals(urlBuilder.target)
                || ACTIVITY_BASE_HY_BROWSER.equals(urlBuilder.target)
                || WEB_BROWSER_ROUTE.equals(urlBuilder.target)) {
            return interceptWebView(urlBuilder);
        }
        return urlBuilder;
    }


    private void eventOriginH5(String id, String url) {
        // Capacity 4 holds the two or three keys each event map needs without resizing.
        HashMap<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("id", id);
        hashMap.put("url", url);
        GZLWrapper.INSTANCE.event(EVENT_ID_ORIGIN_H5, hashMap);
    }

    // eventCode receives the redirect's entry code and is sent under the entryCode key.
    private void eventRedirectMiniApp(String id, String eventCode, String bizCode) {
        HashMap<String, Object> hashMap = new HashMap<>(4);
        hashMap.put("id", id);
        hashMap.put("entryCode", eventCode);
        hashMap.put("bizCode", bizCode);
        GZLWrapper.INSTANCE.event(EVENT_ID_REDIRECT_MINIAPP, hashMap);
    }

    /**
     * Intercept H5 helpcenter URL and redirect to MiniApp
     * @param urlBuilder: UrlBuilder containing the original URL infor
     */
    private UrlBuilder interceptWebView(UrlBuilder urlBuilder) {
        // A null params bundle skips everything and returns the builder unchanged.
        Bundle bundle = urlBuilder.params;
        if (bundle != null) {
            String originUrl = bundle.getString("Uri");

            // For the browser target only the url key is used, and only when Uri is empty. If Uri
            // is set, originUrl becomes null and the builder is returned unchanged.
            if (WEB_BROWSER_ROUTE.equals(urlBuilder.target)) {
                if (TextUtils.isEmpty(originUrl)) {
                    originUrl = bundle.getString("url");
                } else {
                    originUrl = null;
                }
            }

            // Empty URL, return original urlBuilder when still webview
            if (TextUtils.isEmpty(originUrl)) {
                L.i(TAG, "url is empty, still webview");
                return urlBuilder;
            }
            // The id is a non-negative decimal string drawn from 0 to Long.MAX_VALUE inclusive.
            // The origin event is sent before the domain and config checks, so every non-empty URL
            // is logged even when no redirect follows.
            String id = String.valueOf(RandomKt.nextLong(Random.Default, new LongRange(0L, Long.MAX_VALUE)));
            eventOriginH5(id, originUrl);
            Map<String, List<BizCodeDomainBean>> domains = getDomainMapByCache();
            if (domains == null || domains.size() == 0) {
                L.i(TAG, "domains is empty, still webview");
                return urlBuilder;
            }

            // Parse the original URL
            Uri iriHttpUri = Uri.parse(originUrl);

            Map<String, GZLH5RedirectInfo> redirectMap = getRedirectInfoMap();
            if (redirectMap == null || redirectMap.size() == 0) {
                L.i(TAG, "redirectMap is empty, still webview");
                return urlBuilder;
            }

            L.i(TAG, "redirect search....");
            //Search for qualifying business lines and redirect directly if found.
            for (Map.Entry<String, List<BizCodeDomainBean>> entry : domains.entrySet()) {
                //bizcode config mini app
                if (entry.getValue() != null && entry.getValue().size() != 0) {
                    if (redirectMap.containsKey(entry.getKey())) {
                        L.i(TAG, "bizCode: " + entry.getKey() + " origin url : " + originUrl + " searching ...");
                        for (BizCodeDomainBean domainBean : entry.getValue()) {
                            GZLH5RedirectInfo redirectInfo = redirectMap.get(entry.getKey());
                            if (redirectInfo == null) {
                                continue;
                            }
                            String path;
                            // An empty URL path is treated as "/" for the exact comparison with
                            // the bean's uri.
                            if (TextUtils.isEmpty(iriHttpUri.getPath())) {
                                path = "/";
                            } else {
                                path = iriHttpUri.getPath();
                            }
                            // If the bean's path contains its mapped domain, that domain is
                            // removed from the path to form the lookup key, e.g. path
                            // "mappedA/faq" with mapped domain "mappedA" gives "/faq".
                            if (iriHttpUri.getHost() != null && iriHttpUri.getHost().equals(domainBean.getAppDomain()) && path.equals(domainBean.getUri())) {
                                if (!TextUtils.isEmpty(domainBean.getMappedDomain()) && !TextUtils.isEmpty(domainBean.getPath()) && domainBean.getPath().contains(domainBean.getMappedDomain())) {
                                    path = domainBean.getPath().replace(domainBean.getMappedDomain(), "");
                                }
                                // Slashes are removed from the prefix. An unmapped key loses one
                                // leading "/prefix" and is retried: with prefix "help",
                                // "/help/faq" becomes "/faq" via substring(5). A key still
                                // unmapped moves to the next bean.
                                String prefix = TextUtils.isEmpty(redirectInfo.getPrefix()) ? "" : redirectInfo.getPrefix().replace("/", "");
                                if (!redirectInfo.getMappingPages().containsKey(path)) {
                                    if (path.startsWith("/"+prefix+"/")) {
                                        path = path.substring(prefix.length() + 1);
                                    }
                                    if (!redirectInfo.getMappingPages().containsKey(path)) {
                                        continue;
                                    }
                                }
                                String pagePath = redirectInfo.getMappingPages() == null ? "" : redirectInfo.getMappingPages().get(path);
                                // With no mapped page, the key is trimmed of one leading and one
                                // trailing slash and wrapped, so "/faq/" gives "pages/faq/index".
                                if (TextUtils.isEmpty(pagePath)) {
                                    if (path.startsWith("/")) {
                                        path = path.substring(1);
                                    }
                                    if (path.endsWith("/")) {
                                        path = path.substring(0, path.length() - 1);
                                    }

                                    pagePath = "pages/" + path + "/index" ;
                                }
                                // change target to miniApp
                                urlBuilder.target = "miniApp";
                                // uniqueCode
                                bundle.putString("uniqueCode", redirectInfo.getEntryCode());
                                // The existing params bundle is filled in place, so it now holds
                                // the mini-app keys alongside its original Uri or url entries.
                                bundle.putString("miniPagePath", pagePath);
                                bundle.putInt("scene", MiniAppScene.URL_MAPPING.getScene());

                                // Query parameters go through the builder's own putString after
                                // the fixed keys. For a repeated name Uri.getQueryParameter yields
                                // the first value.
                                if (iriHttpUri.getQueryParameterNames() != null) {
                                    for (String key : iriHttpUri.getQueryParameterNames()) {
                                        urlBuilder.putString(key, iriHttpUri.getQueryParameter(key));
                                    }
                                }
                                urlBuilder.params = bundle;
                                // The redirect event is sent only on a match, with the same id as
                                // the origin event and the matched business code.
                                eventRedirectMiniApp(id, redirectInfo.getEntryCode(), entry.getKey());
                                return urlBuilder;
                            }

                        }
                    }
                }
            }

        }
        // Reached when no bean matches or the bundle is null; in both cases the builder comes back
        // unchanged.
        return urlBuilder;
    }

    @Nullable
    private IThingUser getUserInstance() {
        // Null when the user plugin service is absent, which makes getDomainMapByCache return null
        // and the intercept fall back to the web view.
        IThingUserPlugin iThingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (iThingUserPlugin == null) {
            return null;
        }
        return iThingUserPlugin.getUserInstance();
    }

    @Nullable
    private Map<String, List<BizCodeDomainBean>> getDomainMapByCache() {
        IUserDomainPlugin domainResult = getUserInstance();
        if (domainResult == null) {
            return null;
        }
        return domainResult.queryAllBizDomainsFromCache();
    }

    @Nullable
    private Map<String, GZLH5RedirectInfo> getRedirectInfoMap() {
        // Redirect stays off unless redirectEnable is true. The matchBiz value is then
        // deserialized into a map from business code to redirect info, with null as its default.
        TangramApiService tempApiService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        // Check if redirect switch is on
        ConfigValueGetter redirectEnableKey = tempApiService.path("miniApp:redirectMatch");
        boolean isEnable = redirectEnableKey.valueBoolean("redirectEnable", false);
        if (!isEnable) {
            L.i(TAG, "redirect is disable, still webview");
            return null;
        }
        // Get redirectInfo map for helpCenter
        return redirectEnableKey.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>() {
        });
    }

}
