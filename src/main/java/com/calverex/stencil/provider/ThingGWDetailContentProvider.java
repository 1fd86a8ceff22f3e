/* The gateway detail's content: the cache folder of pictures taken for it. */
package com.calverex.stencil.provider;

public final class ThingGWDetailContentProvider {
    public static final String CACHE_HEADPIC_PATH = "headpic";

    private ThingGWDetailContentProvider() {
    }
}
