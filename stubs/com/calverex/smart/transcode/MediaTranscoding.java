/*
 * Stand-in for the media transcoding library's engine (the library is not served; its codecs and
 * GL renderers are a device's). A job runs on a worker thread: each track's samples within the
 * source's range are copied, in order, to the target's track as they are (no decoding, scaling,
 * filter or audio mix), the progress is told in steps of 1/granularity, and the job ends completed,
 * cancelled (cancel(id)) or with the error that stopped it. Its targets and sources are closed in
 * each case.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaTarget;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaTranscoding {
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();

    public MediaTranscoding(Context context) {
        this.context = context.getApplicationContext();
    }

    public void transform(String requestId, List<TrackTransform> trackTransforms, TransformationListener listener, int granularity) {
        cancelled.put(requestId, false);
        executor.execute(() -> run(requestId, trackTransforms, listener, Math.max(granularity, 1)));
    }

    private void run(String id, List<TrackTransform> transforms, TransformationListener listener, int granularity) {
        List<TrackTransformationInfo> infos = new ArrayList<>();
        Set<MediaTarget> targets = new LinkedHashSet<>();
        Set<MediaSource> sources = new LinkedHashSet<>();
        listener.onStarted(id);
        try {
            for (TrackTransform transform : transforms) {
                targets.add(transform.mediaTarget);
                sources.add(transform.mediaSource);
                transform.mediaTarget.addTrack(transform.mediaSource.getTrackFormat(transform.sourceTrack), transform.targetTrack);
            }
            float reported = 0;
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < transforms.size(); i++) {
                TrackTransform transform = transforms.get(i);
                MediaSource source = transform.mediaSource;
                long start = source.getSelection().getStart();
                long end = source.getSelection().getEnd();
                MediaFormat format = source.getTrackFormat(transform.sourceTrack);
                // the track's own length bounds the progress of a range open at its end
                long last = end != Long.MAX_VALUE || !format.containsKey(MediaFormat.KEY_DURATION) ? end : format.getLong(MediaFormat.KEY_DURATION);
                source.selectTrack(transform.sourceTrack);
                source.seekTo(start);
                TrackTransformationInfo trackInfo = new TrackTransformationInfo();
                int size;
                while ((size = source.readSampleData(buffer, 0)) >= 0) {
                    if (Boolean.TRUE.equals(cancelled.get(id))) {
                        infos.add(trackInfo);
                        closeAll(targets, sources);
                        listener.onCancelled(id, infos);
                        return;
                    }
                    long time = source.getSampleTime();
                    if (time > end) break;
                    if (time >= start) {
                        info.set(0, size, time - start, source.getSampleFlags());
                        transform.mediaTarget.writeSampleData(transform.targetTrack, buffer, info);
                    }
                    source.advance();
                    float trackShare = last > start && last != Long.MAX_VALUE ? Math.min(1f, (time - start) / (float) (last - start)) : 0f;
                    float progress = (i + trackShare) / transforms.size();
                    if (progress - reported >= 1f / granularity) {
                        reported = progress;
                        listener.onProgress(id, progress);
                    }
                }
                source.unselectTrack(transform.sourceTrack);
                infos.add(trackInfo);
            }
            closeAll(targets, sources);
            listener.onProgress(id, 1f);
            listener.onCompleted(id, infos);
        } catch (Throwable e) {
            closeAll(targets, sources);
            listener.onError(id, e, infos);
        } finally {
            cancelled.remove(id);
        }
    }

    private static void closeAll(Set<MediaTarget> targets, Set<MediaSource> sources) {
        for (MediaTarget target : targets) {
            target.release();
        }
        for (MediaSource source : sources) {
            source.release();
        }
        targets.clear();
        sources.clear();
    }

    public void cancel(String requestId) {
        if (requestId != null && cancelled.containsKey(requestId)) {
            cancelled.put(requestId, true);
        }
    }

    public void release() {
        for (String id : cancelled.keySet()) {
            cancel(id);
        }
        executor.shutdown();
    }
}
