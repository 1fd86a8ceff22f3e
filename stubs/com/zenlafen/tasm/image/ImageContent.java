/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a loaded image that an image service
 * hands to an image element.
 */
package com.zenlafen.tasm.image;

public class ImageContent {
    private final ReleasableImage image;

    public ImageContent(ReleasableImage image) {
        this.image = image;
    }

    public ReleasableImage getImage() {
        return image;
    }
}
