/*
 * Hooks into the web container's route interception. executeUrl asks GZLH5InterceptorUtils for a
 * replacement route; when one is returned it is executed through UrlRouter and the method reports
 * true, and a null result returns false.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

@ThingService("com.calverex.smart.webcontainer_api.WebRouteInterceptorService")
public class GZLH5ServiceInterceptor extends WebRouteInterceptorService {
    public GZLH5ServiceInterceptor() {
    }

    @Override
    public boolean executeUrl(Context context, String url, Bundle bundle) {
        UrlBuilder urlBuilder = GZLH5InterceptorUtils.shouldInterceptor(context, url, bundle);
        if (urlBuilder == null) {
            return false;
        }
        UrlRouter.execute(urlBuilder);
        return true;
    }

    /**
     * Returns true for every URL without looking at it; the URL is only examined in executeUrl.
     */
    @Override
    public boolean interceptUrl(Context context, String url, Bundle bundle) {
        return true;
    }
}
