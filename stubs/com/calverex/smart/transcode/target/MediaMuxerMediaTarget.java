/*
 * Stand-in for the media transcoding library's target over the platform's MediaMuxer (the library
 * is not served): it starts the muxer once all its tracks are added and stops it on release. The
 * first key frame is dropped only from what an encoder makes; the stand-in engine encodes none, so
 * no copied sample is dropped.
 */
package com.calverex.smart.transcode.target;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.calverex.smart.transcode.exception.MediaTransformationException;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaMuxerMediaTarget implements MediaTarget {
    private final MediaMuxer muxer;
    private final int[] muxerTracks;
    private int added;
    private boolean started;

    public MediaMuxerMediaTarget(String outputFilePath, int trackCount, int orientationHint, int outputFormat) {
        this.muxerTracks = new int[trackCount];
        try {
            muxer = new MediaMuxer(outputFilePath, outputFormat);
        } catch (IOException e) {
            throw new MediaTransformationException("cannot write " + outputFilePath, e);
        }
        muxer.setOrientationHint(orientationHint);
    }

    @Override
    public void setDropFirstKeyFrame(boolean drop) {
    }

    @Override
    public void addTrack(MediaFormat format, int targetTrack) {
        muxerTracks[targetTrack] = muxer.addTrack(format);
        if (++added == muxerTracks.length) {
            muxer.start();
            started = true;
        }
    }

    @Override
    public void writeSampleData(int targetTrack, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        muxer.writeSampleData(muxerTracks[targetTrack], buffer, info);
    }

    @Override
    public void release() {
        if (started) {
            started = false;
            muxer.stop();
        }
        muxer.release();
    }
}
