/* Stand-in for the media transcoding library's audio overlay (the library is not served): it keeps the overlay and its volumes; the stand-in engine mixes no audio. */
package com.calverex.smart.transcode.filter.audio;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.transcode.filter.BufferFilter;

public class AudioOverlayFilter implements BufferFilter {
    public final Uri overlayUri;
    public final long overlayStartUs;
    public final float sourceVolume;
    public final float overlayVolume;

    public AudioOverlayFilter(Context context, Uri overlayUri, long overlayStartUs, float sourceVolume, float overlayVolume) {
        this.overlayUri = overlayUri;
        this.overlayStartUs = overlayStartUs;
        this.sourceVolume = sourceVolume;
        this.overlayVolume = overlayVolume;
    }
}
