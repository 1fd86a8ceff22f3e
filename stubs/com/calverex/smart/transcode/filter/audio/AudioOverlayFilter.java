/* Stand-in for the media transcoding library's audio overlay (the library is not served; the stand-in engine mixes no audio). */
package com.calverex.smart.transcode.filter.audio;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.transcode.filter.BufferFilter;

public class AudioOverlayFilter implements BufferFilter {
    public AudioOverlayFilter(Context context, Uri overlayUri, long overlayStartUs, float sourceVolume, float overlayVolume) {
    }
}
