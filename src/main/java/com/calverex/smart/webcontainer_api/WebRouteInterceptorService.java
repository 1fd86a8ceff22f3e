/*
 * A module's hook into the web container's URLs (a service row): whether it wants a URL, and opening
 * it its own way instead of as a web page (true when it did).
 */
package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class WebRouteInterceptorService extends MicroService {
    public abstract boolean interceptUrl(Context context, String url, Bundle bundle);

    public abstract boolean executeUrl(Context context, String url, Bundle bundle);
}
