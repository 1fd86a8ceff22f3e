/* Stand-in for the media transcoding library's per-track statistics (the library is not served): the formats and the samples written. */
package com.calverex.smart.transcode.stats;

import android.media.MediaFormat;

public class TrackTransformationInfo {
    public final MediaFormat sourceFormat;
    public final MediaFormat targetFormat;
    public long samples;

    public TrackTransformationInfo(MediaFormat sourceFormat, MediaFormat targetFormat) {
        this.sourceFormat = sourceFormat;
        this.targetFormat = targetFormat;
    }
}
