/*
 * A service that modules find by its interface name through MicroServiceManager; made once, on the
 * first lookup.
 */
package com.calverex.smart.api.service;

public abstract class MicroService {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
