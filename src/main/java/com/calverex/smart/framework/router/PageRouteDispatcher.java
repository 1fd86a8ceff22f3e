/*
 * Opens @ThingPageRoute pages: the module table's "page" row names the Activity of a path, which
 * starts with the builder's extras (for a result when an Activity asks with a request code); a
 * route an interceptor made another's goes to the router.
 */
package com.calverex.smart.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.framework.config.ModuleConfig;

public final class PageRouteDispatcher {
    private static final String TAG = "PageRouteDispatcher";
    private static final PageRouteDispatcher INSTANCE = new PageRouteDispatcher();

    public static PageRouteDispatcher getInstance() {
        return INSTANCE;
    }

    public Class<?> resolvePath(String target) {
        String className = ModuleConfig.getInstance().find(ModuleConfig.PAGE, target);
        if (className == null) return null;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "no page class " + className);
            return null;
        }
    }

    /** Starts the page and answers its Intent, or null when the route has none. */
    public Object jump2Target(UrlBuilder urlBuilder) {
        if (urlBuilder == null) return null;
        Class<?> page = resolvePath(urlBuilder.target);
        if (page == null) {
            // an interceptor turned it into a module's route (the help center's mini app)
            UrlRouter.execute(urlBuilder);
            return null;
        }
        Context context = urlBuilder.context;
        if (context == null) return null;
        Intent intent = new Intent(context, page).putExtras(urlBuilder.params);
        if (context instanceof Activity && urlBuilder.requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, urlBuilder.requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return intent;
    }
}
