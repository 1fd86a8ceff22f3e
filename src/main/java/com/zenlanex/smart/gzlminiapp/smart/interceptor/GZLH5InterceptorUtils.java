/*
 * Decides whether an H5 URL should open as a mini app instead of a web page, returning a "miniApp"
 * UrlBuilder on a match and null otherwise. shouldInterceptor gets the cached business-domain map
 * through the user plugin and the redirect table from the "miniApp:redirectMatch" config. It then
 * scans each business code present in both for a domain entry whose host and path match the URL.
 * The matched path is resolved to a mini-app page through the redirect's mapping table, and the
 * builder carries that page, the entry code, the scene and the URL's query parameters.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.List;
import java.util.Map;

public class GZLH5InterceptorUtils {
    public final static String TAG = "GZLH5InterceptorUtils";

    @Nullable
    public static UrlBuilder shouldInterceptor(Context context, String originUrl, @Nullable Bundle bundle){
        if (!TextUtils.isEmpty(originUrl)) {
            Map<String, List<BizCodeDomainBean>> domains = getDomainMapByCache();
            if (domains != null && domains.size() != 0) {
                Uri iriHttpUri = Uri.parse(originUrl);
                Map<String, GZLH5RedirectInfo> redirectMap = getRedirectInfoMap();
                if (redirectMap != null && redirectMap.size() != 0) {
                    L.i(TAG, "redirect search....");
                    //Search for qualifying business lines and redirect directly if found.
                    for (Map.Entry<String, List<BizCodeDomainBean>> entry : domains.entrySet()) {
                        //bizcode config mini app
                        if (entry.getValue() != null && entry.getValue().size() != 0) {
                            // Business codes without a redirect entry are skipped. The first bean
                            // that fully matches returns at once, so the domain map's iteration
                            // order decides which match wins.
                            if (redirectMap.containsKey(entry.getKey())) {
                                L.i(TAG, "bizCode: " + entry.getKey() + " origin url : " + originUrl + " searching ...");
                                for (BizCodeDomainBean domainBean : entry.getValue()) {
                                    GZLH5RedirectInfo redirectInfo = redirectMap.get(entry.getKey());
                                    if (redirectInfo == null) {
                                        continue;
                                    }
                                    // A URL without a path is compared as "/", so a domain entry
                                    // registered with uri "/" matches it.
                                    String path;
                                    if (TextUtils.isEmpty(iriHttpUri.getPath())) {
                                        path = "/";
                                    } else {
                                        path = iriHttpUri.getPath();
                                    }
                                    // Host must equal the bean's app domain and the path must
                                    // equal its uri exactly. When the bean's path contains its
                                    // mapped domain, that path minus the mapped domain becomes the
                                    // lookup key, e.g. path "mappedA/faq" with mapped domain
                                    // "mappedA" gives "/faq".
                                    if (iriHttpUri.getHost() != null && iriHttpUri.getHost().equals(domainBean.getAppDomain()) && path.equals(domainBean.getUri())) {
                                        if (!TextUtils.isEmpty(domainBean.getMappedDomain()) && !TextUtils.isEmpty(domainBean.getPath()) && domainBean.getPath().contains(domainBean.getMappedDomain())) {
                                            path = domainBean.getPath().replace(domainBean.getMappedDomain(), "");
                                        }
                                        // Every slash is stripped from the prefix, so "/help/"
                                        // becomes "help".
                                        String prefix = TextUtils.isEmpty(redirectInfo.getPrefix()) ? "" : redirectInfo.getPrefix().replace("/", "");
                                        if (!redirectInfo.getMappingPages().containsKey(path)){
                                            // An unmapped key loses one leading "/prefix" and is
                                            // looked up again: with prefix "help", "/help/faq"
                                            // becomes "/faq" because substring(5) keeps the slash.
                                            // An empty prefix only matches keys starting with
                                            // "//". A key still unmapped moves on to the next
                                            // bean.
                                            if (path.startsWith("/"+prefix+"/")){
                                                path = path.substring(prefix.length()+1);
                                            }
                                            if (!redirectInfo.getMappingPages().containsKey(path)){
                                                continue;
                                            }
                                        }
                                        String pagePath = redirectInfo.getMappingPages() == null ? "" : redirectInfo.getMappingPages().get(path);
                                        // An empty or null mapped value falls back to a page path
                                        // built from the key with one leading and one trailing
                                        // slash trimmed, so "/faq/" yields "pages/faq/index".
                                        if (TextUtils.isEmpty(pagePath)) {
                                            if (path.startsWith("/")) {
                                                path = path.substring(1);
                                            }
                                            if (path.endsWith("/")) {
                                                path = path.substring(0, path.length() - 1);
                                            }

                                            pagePath = "pages/" + path + "/index" ;
                                        }

                                        // A caller-supplied bundle is reused and receives the
                                        // redirect keys, so the caller's own bundle is modified.
                                        if (bundle == null) {
                                            bundle = new Bundle();
                                        }
                                        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "miniApp", bundle);
                                        bundle.putString("uniqueCode", redirectInfo.getEntryCode());
                                        bundle.putString("miniPagePath", pagePath);
                                        bundle.putInt("scene", MiniAppScene.URL_MAPPING.getScene());
                                        // Query parameters are written after the fixed keys, so
                                        // one named uniqueCode, miniPagePath or scene replaces
                                        // that key. For a repeated name only the first value from
                                        // getQueryParameter is kept.
                                        if (iriHttpUri.getQueryParameterNames() != null) {
                                            for (String key : iriHttpUri.getQueryParameterNames()) {
                                                bundle.putString(key, iriHttpUri.getQueryParameter(key));
                                            }
                                        }
                                        urlBuilder.params = bundle;
                                        return urlBuilder;
                                    }

                                }
                            }
                        }
                    }
                } else {
                    L.i(TAG, "redirectMap is empty, still webview");
                }
            } else {
                L.i(TAG, "domains is empty, still webview");
            }
        } else {
            L.i(TAG, "url is empty, still webview");
        }
        return null;
    }

    @Nullable
    private static IThingUser getUserInstance() {
        // Returns null when no IThingUserPlugin service is registered, which makes the domain
        // lookup return null as well.
        IThingUserPlugin iThingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (iThingUserPlugin == null) {
            return null;
        }
        return iThingUserPlugin.getUserInstance();
    }

    @Nullable
    private static Map<String, List<BizCodeDomainBean>> getDomainMapByCache() {
        // The user instance is used directly as the IUserDomainPlugin that reads every business
        // code's domain list from the local cache.
        IUserDomainPlugin domainResult = getUserInstance();
        if (domainResult == null) {
            return null;
        }
        return domainResult.queryAllBizDomainsFromCache();
    }

    @Nullable
    private static Map<String, GZLH5RedirectInfo> getRedirectInfoMap() {
        // The table is read only when the boolean redirectEnable under "miniApp:redirectMatch" is
        // true (default false). matchBiz is then deserialized into a map keyed by business code,
        // with null as its default.
        TangramApiService tempApiService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        ConfigValueGetter redirectEnableKey = tempApiService.path("miniApp:redirectMatch");
        boolean isEnable = redirectEnableKey.valueBoolean("redirectEnable", false);
        if (!isEnable) {
            L.i(TAG, "redirect is disable, still webview");
            return null;
        }
        return redirectEnableKey.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>() {
        });
    }
}
