/*
 * Stand-in for the business bundles' route builder (com.tuya, not served): the module framework's
 * UrlBuilder (route name or thingSmart:// URL, extras, request code).
 */
package com.tuya.smart.api.router;

import android.content.Context;

public class UrlBuilder extends com.calverex.smart.api.router.UrlBuilder {
    public UrlBuilder(Context context, String target) {
        super(context, target);
    }
}
