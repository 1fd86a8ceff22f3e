/*
 * Lets the Flutter side take a route first; true when it did.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class FlutterSchemeService extends MicroService {
    public abstract boolean routeFlutterPage(UrlBuilder urlBuilder);
}
