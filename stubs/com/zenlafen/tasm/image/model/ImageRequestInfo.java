/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): what an image element asks an image service for: its
 * source; the page's image elements ask at the image's own size, cached, with animations playing
 * at once.
 */
package com.zenlafen.tasm.image.model;

public class ImageRequestInfo {
    private final String url;

    ImageRequestInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The width to decode at; 0 keeps the image's own. */
    public int getResizeWidth() {
        return 0;
    }

    /** The height to decode at; 0 keeps the image's own. */
    public int getResizeHeight() {
        return 0;
    }

    public boolean isUseLocalCache() {
        return true;
    }

    /** 0: the default cache. */
    public int getCacheChoice() {
        return 0;
    }

    public boolean isAutoPlay() {
        return true;
    }
}
