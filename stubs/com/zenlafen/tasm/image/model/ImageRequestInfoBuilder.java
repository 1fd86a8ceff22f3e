/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): builds an image request.
 */
package com.zenlafen.tasm.image.model;

public class ImageRequestInfoBuilder {
    private final ImageRequestInfo info;

    private ImageRequestInfoBuilder(String url) {
        info = new ImageRequestInfo(url);
    }

    public static ImageRequestInfoBuilder newBuilderWithSource(String url) {
        return new ImageRequestInfoBuilder(url);
    }

    public ImageRequestInfo build() {
        return info;
    }
}
