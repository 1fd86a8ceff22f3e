/*
 * Stand-in for the business bundles' cache-clearing service (com.tuya, not served): the type the
 * settings screen looks up by its name; none is registered in this build, so only the app's own
 * cache is cleared.
 */
package com.tuya.smart.clearcache.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

public abstract class ClearCacheService extends MicroService {
    public abstract void clearCache(Context context);
}
