/*
 * A service that modules find by its interface name through MicroServiceManager; made once, on the
 * first lookup.
 */
package com.calverex.smart.api.service;

public abstract class MicroService {
    /** The application the service runs in. */
    protected final android.content.Context mBase = com.calverex.smart.api.MicroContext.getApplication();

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
