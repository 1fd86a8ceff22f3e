/*
 * Routing hook whose routeFlutterPage always returns false, declining every Flutter page URL.
 */
package com.solvivik.smart.tuya.service;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.service.FlutterSchemeService;

public class CustomFlutterSchemeService extends FlutterSchemeService {
    @Override
    public boolean routeFlutterPage(UrlBuilder urlBuilder) {
        return false;
    }
}
