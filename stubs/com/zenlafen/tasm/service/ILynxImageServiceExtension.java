/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): an image service's settings per image
 * source (decoder, placeholder, cache, decode region and size).
 */
package com.zenlafen.tasm.service;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

public interface ILynxImageServiceExtension {
    void setCustomImageDecoder(Object imageSrc);

    void setImagePlaceHolderHash(Object imageSrc, Object iterations, Object expectedParams, String blurHash,
            String averageColor, int averageRed, int averageGreen, int averageBlue, int averageAlpha,
            boolean calRequired);

    void setImageCacheChoice(String cache, Object imageSrc);

    void setCacheKeyUri(Object imageSrc, Uri cacheKeyUri);

    void setImageDecodeRegion(Object imageSrc, Rect rect);

    void onLynxEnvSetup();

    void setImageSRSize(Object imageSrc, int width, int height);

    void setImageSRSize(Object imageSrc, View view);

    int getImageOrigin(Object imageSrc);

    Object getImageSRPostProcessor();
}
