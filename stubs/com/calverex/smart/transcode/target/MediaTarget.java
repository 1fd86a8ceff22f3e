/* Stand-in for the media transcoding library's media target (the library is not served). */
package com.calverex.smart.transcode.target;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MediaTarget {
    void setDropFirstKeyFrame(boolean drop);

    void addTrack(MediaFormat format, int targetTrack);

    void writeSampleData(int targetTrack, ByteBuffer buffer, MediaCodec.BufferInfo info);

    void release();
}
