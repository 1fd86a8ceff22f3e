/*
 * Stand-in for the business bundles' Flutter page hook (com.tuya, not served): true when the
 * Flutter side took the route.
 */
package com.tuya.smart.api.service;

import com.tuya.smart.api.router.UrlBuilder;

public abstract class FlutterSchemeService extends MicroService {
    public abstract boolean routeFlutterPage(UrlBuilder urlBuilder);
}
