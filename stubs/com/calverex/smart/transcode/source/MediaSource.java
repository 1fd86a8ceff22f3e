/* Stand-in for the media transcoding library's media source (the library is not served). */
package com.calverex.smart.transcode.source;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MediaSource {
    int getOrientationHint();

    int getTrackCount();

    MediaFormat getTrackFormat(int track);

    void selectTrack(int track);

    void unselectTrack(int track);

    void seekTo(long timeUs);

    int readSampleData(ByteBuffer buffer, int offset);

    long getSampleTime();

    int getSampleFlags();

    void advance();

    MediaRange getSelection();

    void release();
}
