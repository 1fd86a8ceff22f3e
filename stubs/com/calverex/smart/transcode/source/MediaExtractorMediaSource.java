/*
 * Stand-in for the media transcoding library's source over the platform's MediaExtractor (the
 * library is not served): the file's tracks within a range, and its rotation from its metadata.
 */
package com.calverex.smart.transcode.source;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.calverex.smart.transcode.exception.MediaSourceException;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaExtractorMediaSource implements MediaSource {
    private final MediaExtractor extractor = new MediaExtractor();
    private final MediaRange range;
    private int orientationHint;

    public MediaExtractorMediaSource(Context context, Uri uri, MediaRange range) {
        this.range = range;
        try {
            extractor.setDataSource(context, uri, null);
        } catch (IOException e) {
            extractor.release();
            throw new MediaSourceException("cannot read " + uri, e);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                orientationHint = Integer.parseInt(rotation);
            }
        } catch (RuntimeException ignored) {
            // no rotation metadata: 0
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int getOrientationHint() {
        return orientationHint;
    }

    @Override
    public int getTrackCount() {
        return extractor.getTrackCount();
    }

    @Override
    public MediaFormat getTrackFormat(int track) {
        return extractor.getTrackFormat(track);
    }

    @Override
    public void selectTrack(int track) {
        extractor.selectTrack(track);
    }

    @Override
    public void unselectTrack(int track) {
        extractor.unselectTrack(track);
    }

    @Override
    public void seekTo(long timeUs) {
        // Always seeks to the previous sync sample, where the library's source lets its caller
        // choose the seek mode.
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    @Override
    public int readSampleData(ByteBuffer buffer, int offset) {
        return extractor.readSampleData(buffer, offset);
    }

    @Override
    public long getSampleTime() {
        return extractor.getSampleTime();
    }

    @Override
    public int getSampleFlags() {
        return extractor.getSampleFlags();
    }

    @Override
    public void advance() {
        extractor.advance();
    }

    @Override
    public MediaRange getSelection() {
        return range;
    }

    @Override
    public void release() {
        extractor.release();
    }
}
