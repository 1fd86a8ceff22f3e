/*
 * Opens the pages (@ThingPageRoute Activities) that UrlRouter finds no module router for.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class PageRouteService extends MicroService {
    public abstract Class<?> resolvePath(String target);

    /** What was opened, or null when no page takes the route. */
    public abstract Object routePage(UrlBuilder urlBuilder);
}
