/* The web container's route interceptor service: whether a URL it would open is taken over, and opening it instead. */
package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class WebRouteInterceptorService extends MicroService {
    public abstract boolean interceptUrl(Context context, String url, Bundle bundle);

    public abstract boolean executeUrl(Context context, String url, Bundle bundle);
}
