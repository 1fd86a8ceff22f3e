/*
 * Clips and re-encodes a local video file into a new file by building one TrackTransform per kept
 * track and handing the list to MediaTranscoding under a random request id. transcode first counts
 * the tracks to keep and creates the muxer target with that count. It then builds the transforms
 * in the same order, so each one takes the next dense target index. Video is scaled down to a
 * level-dependent size and can pass through an object-detection magnifying filter. Audio is
 * re-encoded as AAC and is either mixed with an overlay file or, when the original audio is
 * removed, replaced by that file as an extra track; results and failures reach the caller only
 * through callbacks that carry string codes.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import com.calverex.smart.camera.panelimpl.videoedit.utils.VideoUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.transcode.MediaTranscoding;
import com.calverex.smart.transcode.TrackTransform;
import com.calverex.smart.transcode.TransformationListener;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.exception.MediaSourceException;
import com.calverex.smart.transcode.exception.MediaTransformationException;
import com.calverex.smart.transcode.filter.audio.AudioOverlayFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoRenderer;
import com.calverex.smart.transcode.render.video.GlVideoRenderer;
import com.calverex.smart.transcode.source.MediaExtractorMediaSource;
import com.calverex.smart.transcode.source.MediaRange;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaMuxerMediaTarget;
import com.calverex.smart.transcode.target.MediaTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MediaTransferWrapper {

    private final String TAG = "[VideoEdit]MediaTransferWrapper";

    /**
     * Created once in the constructor and shared by every transcode, cancel and release call.
     */
    private MediaTranscoding mediaTransformer;

    /**
     * Set only when a transcode passes the resolution check. cancelTranscode reads and clears it,
     * so only the most recent job can be cancelled through this object.
     */
    private String mRequestId;


    /**
     * Options read by transcode. The times are milliseconds into the source and by default cover
     * the whole file.
     */
    public static class Config {
        String overlayAudioPath; //叠加语音的目标路径
        /**
         * Both volumes take effect only when an overlay path is set and the original audio is
         * kept, because only then are they passed to AudioOverlayFilter.
         */
        float originAudioVolume = 0.5f; //原始音频的音量大小
        float overlayAudioVolume = 0.5f; //目标叠加语音音量大小
        /**
         * When true, original audio tracks are dropped and a non-empty overlayAudioPath becomes
         * its own audio track instead of being mixed in.
         */
        boolean removeAudio = false;
        /**
         * When true, tracks whose MIME type is neither video nor audio are dropped.
         */
        boolean removeMetadata = true;

        /**
         * The magnifying-glass effect is used only when modelInfo is also set and valid; otherwise
         * the plain renderer is used.
         */
        VideoEffectProcessorType videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;
        ObjectDetectModelInfo modelInfo;

        long startTime = 0;
        /**
         * Long.MAX_VALUE means no end bound. TimeUnit saturates at Long.MAX_VALUE when transcode
         * converts it to microseconds, so the conversion cannot overflow.
         */
        long endTime = Long.MAX_VALUE;
        // 默认720p
        VideoLevel level = VideoLevel.Level_720_1280_3145;

        @Override
        public String toString() {
            return "Config{" +
                    "overlayAudioPath='" + overlayAudioPath + '\'' +
                    ", originAudioVolume=" + originAudioVolume +
                    ", overlayAudioVolume=" + overlayAudioVolume +
                    ", removeAudio=" + removeAudio +
                    ", removeMetadata=" + removeMetadata +
                    ", videoEffectProcessorType=" + videoEffectProcessorType +
                    ", modelInfo=" + modelInfo +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * Settings copied into AIModelVideoRenderer.ObjectDetectorConfig for the magnifying-glass
     * effect.
     */
    public static class ObjectDetectModelInfo {
        public float threshold = 0.4f;
        public int numThreads = 2;
        public int maxResults = 2;
        public String modelPath;
        public List<String> labelAllowList;

        /**
         * Needs a model path and at least one allowed label. An invalid instance makes transcode
         * fall back to the plain renderer.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(modelPath) && labelAllowList != null && !labelAllowList.isEmpty();
        }

        @Override
        public String toString() {
            return "ObjectDetectModelInfo{" +
                    "threshold=" + threshold +
                    ", numThreads=" + numThreads +
                    ", maxResults=" + maxResults +
                    ", modelPath='" + modelPath + '\'' +
                    ", labelAllowList=" + labelAllowList +
                    '}';
        }
    }

    public MediaTransferWrapper(Context context) {
        mediaTransformer = new MediaTranscoding(context);
    }

    public void transform(Context context, String sourceVideoFilePath, String targetVideoFilePath, Config config) {
    }

    /**
     * Runs synchronously until the job starts. Setup failures call onFailure with "1" (unreadable
     * resolution), "2" (no track left) or "4", "5" or "6" (exceptions while building), and errors
     * in the job arrive later through the listener as "3".
     */
    public void transcode(Context context,
                          String sourceVideoFilePath,
                          String targetVideoFilePath,
                          Config config,
                          VideoEditOperationCallback callback,
                          VideoEditProgressCallback progressCallback) {

        Size srcVideoSize = VideoUtils.getVideoResolution(context, sourceVideoFilePath);
        // A zero or negative width or height stops before a request id is made, so cancelTranscode
        // still refers to any earlier job.
        if (srcVideoSize.getWidth() <= 0 || srcVideoSize.getHeight() <= 0) {
            L.e(TAG, "transcode, get video resolution fail");
            if (callback != null) {
                callback.onFailure("1", "get video resolution fail", null);
            }
            return;
        }

        mRequestId = UUID.randomUUID().toString();

        // Converts milliseconds to microseconds, so a startTime of 1500 gives 1,500,000.
        long startUs = TimeUnit.MILLISECONDS.toMicros(config.startTime);
        long endUs = TimeUnit.MILLISECONDS.toMicros(config.endTime);
        MediaRange mediaRange = new MediaRange(startUs, endUs);
        MediaSource mediaSource = null;
        boolean transformStarted = false;
        try {
            mediaSource = new MediaExtractorMediaSource(context, Uri.fromFile(new File(sourceVideoFilePath)), mediaRange);

            int targetTrackCount = 0;
            // This first pass only counts kept tracks, because the muxer target needs the track
            // total when it is created, before any transform exists.
            int sourceTrackCount = mediaSource.getTrackCount();
            for (int i = 0; i < sourceTrackCount; i++) {
                MediaFormat sourceTrackFormat = mediaSource.getTrackFormat(i);
                String mime = sourceTrackFormat.containsKey(MediaFormat.KEY_MIME) ?
                        sourceTrackFormat.getString(MediaFormat.KEY_MIME) : null;
                if (shouldIncludeTrack(mime, config.removeAudio, config.removeMetadata)) {
                    targetTrackCount++;
                }
            }
            // Fails with code "2" when every track is filtered out, for example a file whose only
            // track is audio while removeAudio is set.
            if (targetTrackCount < 1) {
                L.e(TAG, "transcode, targetTrackCount < 1");
                if (callback != null) {
                    callback.onFailure("2", "targetTrackCount < 1", null);
                }
                return;
            }

            // The replacement audio will be one more muxer track, added after the kept source
            // tracks.
            boolean addOverlayAudioTrack = config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)
                    && hasAudioTrack(config.overlayAudioPath);
            if (addOverlayAudioTrack) {
                targetTrackCount += 1;
                L.i(TAG, "transcode, add overlay audio track,targetTrackCount=" + targetTrackCount);
            }

            // Passes the source rotation on to the output so that rotated clips keep their
            // orientation.
            int targetOrientationHint = mediaSource.getOrientationHint();
            MediaTarget mediaTarget = new MediaMuxerMediaTarget(targetVideoFilePath, targetTrackCount, targetOrientationHint, 0);
            mediaTarget.setDropFirstKeyFrame(true);
            List<TrackTransform> trackTransforms = new ArrayList<>(sourceTrackCount);

            for (int i = 0; i < sourceTrackCount; i++) {
                MediaFormat sourceTrackFormat = mediaSource.getTrackFormat(i);
                String targetMime = sourceTrackFormat.containsKey(MediaFormat.KEY_MIME) ?
                        sourceTrackFormat.getString(MediaFormat.KEY_MIME) : null;
                // Must make the same choice as the counting pass so that the transforms match the
                // muxer's track count. A null MIME is skipped here, so targetMime is never null
                // below.
                if (!shouldIncludeTrack(targetMime, config.removeAudio, config.removeMetadata)) {
                    L.i(TAG, "transcode, skip audio or meta data");
                    continue;
                }

                MediaCodecEncoder encoder = new MediaCodecEncoder();
                // Using the list size as the target index numbers kept tracks 0, 1, 2 in order,
                // even when source tracks between them are skipped.
                TrackTransform.Builder trackTransformBuilder = new TrackTransform.Builder(mediaSource, i, mediaTarget)
                        .setTargetTrackIndex(trackTransforms.size())
                        .setEncoder(encoder)
                        .setDecoder(new MediaCodecDecoder());
                if (targetMime.startsWith("video")) {
                    L.i(TAG, "transcode, add video track");
                    // The output size and bitrate come from the configured level and the source
                    // resolution; see createVideoTargetFormat.
                    MediaFormat targetFormat = createVideoTargetFormat(srcVideoSize, VideoUtils.videoLevel2VideoInfo(config.level.getLevel()));
                    GlVideoRenderer glVideoRenderer;
                    if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS
                            && config.modelInfo != null && config.modelInfo.isValid()) { //放大镜
                        AIModelVideoRenderer.ObjectDetectorConfig objectDetectorConfig = new AIModelVideoRenderer.ObjectDetectorConfig(
                                config.modelInfo.threshold,
                                config.modelInfo.numThreads,
                                config.modelInfo.maxResults,
                                config.modelInfo.labelAllowList,
                                config.modelInfo.modelPath
                        );
                        ArrayList<GlFilter> filterList = new ArrayList<>();
                        filterList.add(new MagnifyingGlassRenderFilter());
                        glVideoRenderer = new AIModelVideoRenderer(context,
                                filterList,
                                objectDetectorConfig
                        );
                    } else {
                        glVideoRenderer = new GlVideoRenderer(null);
                    }
                    trackTransformBuilder
                            .setRenderer(glVideoRenderer)
                            .setTargetFormat(targetFormat);
                } else if (targetMime.startsWith("audio")) {
                    L.i(TAG, "transcode, add audio track");
                    // Without an overlay path the list stays empty and the audio is only
                    // re-encoded.
                    List audioFilters = new ArrayList<>();
                    if (!TextUtils.isEmpty(config.overlayAudioPath)) {
                        // The overlay file is mixed into each kept audio track at the two
                        // configured volumes, and -1 is passed to the filter as it stands.
                        audioFilters.add(new AudioOverlayFilter(context,
                                Uri.fromFile(new File(config.overlayAudioPath)),
                                -1,
                                config.originAudioVolume,
                                config.overlayAudioVolume));
                    }
                    trackTransformBuilder.setRenderer(new AudioRenderer(encoder, audioFilters))
                            .setTargetFormat(createAudioTargetFormat(sourceTrackFormat));
                } else {
                    // Kept tracks that are neither video nor audio can occur only when
                    // removeMetadata is false. They get a null target format and no renderer.
                    trackTransformBuilder.setTargetFormat(null);
                }
                trackTransforms.add(trackTransformBuilder.build());
            }

            // Uses the same condition as the count increase above, so the extra track reserved
            // there is filled here.
            if (addOverlayAudioTrack) {
                // The duration is the clipped length of the source in milliseconds, or 0 if it
                // cannot be read. Converted to microseconds it bounds how much of the overlay is
                // read, so 10,000 ms gives a range from 0 to 10,000,000 µs.
                long videoDuration = Math.max(0L, Math.min(getVideoDuration(context, sourceVideoFilePath), config.endTime) - config.startTime);
                long overlayAudioDuration = TimeUnit.MILLISECONDS.toMicros(videoDuration);
                MediaRange overlayAudioMediaRange = new MediaRange(0, overlayAudioDuration);
                MediaSource mediaSource2 = new MediaExtractorMediaSource(context, Uri.fromFile(new File(config.overlayAudioPath)), overlayAudioMediaRange);
                int sourceTrackCount2 = mediaSource2.getTrackCount();
                for (int i = 0; i < sourceTrackCount2; i++) {
                    MediaFormat sourceTrackFormat = mediaSource2.getTrackFormat(i);
                    String targetMime = sourceTrackFormat.containsKey(MediaFormat.KEY_MIME) ?
                            sourceTrackFormat.getString(MediaFormat.KEY_MIME) : null;
                    // Only the first audio track of the overlay file is used; the break stops the
                    // loop after it.
                    if (targetMime.startsWith("audio")) {
                        L.i(TAG, "transcode, add overlay audio track");
                        MediaCodecEncoder encoder = new MediaCodecEncoder();
                        TrackTransform.Builder trackTransformBuilder = new TrackTransform.Builder(mediaSource2, i, mediaTarget)
                                .setTargetTrackIndex(trackTransforms.size())
                                .setEncoder(encoder)
                                .setDecoder(new MediaCodecDecoder());

                        // Unlike the mixed case, this renderer gets no filters, so the overlay
                        // audio is only re-encoded.
                        trackTransformBuilder.setRenderer(new AudioRenderer(encoder))
                                .setTargetFormat(createAudioTargetFormat(sourceTrackFormat));
                        trackTransforms.add(trackTransformBuilder.build());
                        break;
                    }
                }
            }

            // Starts the job asynchronously. The listener below turns its events into the caller's
            // callbacks, and the last argument 100 is passed as it stands.
            mediaTransformer.transform(mRequestId, trackTransforms, new TransformationListener() {
                @Override
                public void onStarted(String id) {
                    L.i(TAG, "clipVideo " + id + ", start");
                }

                @Override
                public void onProgress(String id, float progress) {
                    if (progressCallback != null) {
                        // Progress values are forwarded exactly as received, with no scaling.
                        progressCallback.onProgress(progress);
                    }
                }

                @Override
                public void onCompleted(String id, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", complete success");

                    if (callback != null) {
                        callback.onSuccess(targetVideoFilePath);
                    }
                }

                @Override
                public void onCancelled(String id, List<TrackTransformationInfo> trackTransformationInfos) {
                    // Cancellation only logs; neither onSuccess nor onFailure is called.
                    L.i(TAG, "clipVideo " + id + ", cancel");
                }

                @Override
                public void onError(String id, Throwable cause, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo " + id + ", error, " + cause.toString());
                    if (callback != null) {
                        callback.onFailure("3", "transcoding error," + cause.toString(), null);
                    }
                }
            }, 100);
            transformStarted = true;
        } catch (MediaSourceException e) {
            // Source errors map to code "4", transformation errors to "5" and anything else to
            // "6". Each is logged before the callback runs.
            L.e(TAG, "error: " + e.toString());
            if (callback != null) {
                callback.onFailure("4", "transcoding error," + e.toString(), null);
            }
        } catch (MediaTransformationException e) {
            L.e(TAG, "error: " + e.toString());
            if (callback != null) {
                callback.onFailure("5", "transcoding error," + e.toString(), null);
            }
        } catch (Exception e) {
            L.e(TAG, "error: " + e.toString());
            if (callback != null) {
                callback.onFailure("6", "transcoding error," + e.toString(), null);
            }
        } finally {
            // Once transform has taken the source, the transcoder releases it when the job ends.
            if (!transformStarted && mediaSource != null) {
                mediaSource.release();
            }
        }
    }

    public void release() {
        // The constructor is the only place a transcoder is created, so nothing replaces the
        // released one inside this wrapper.
        mediaTransformer.release();
    }

    public void cancelTranscode() {
        // Cancels by the stored request id and then forgets it, so a second call passes null.
        mediaTransformer.cancel(mRequestId);
        mRequestId = null;
    }

    /**
     * Returns false for a null MIME, for audio when removeAudio is set, and for anything that is
     * neither video nor audio when removeMetaData is set. For example, "audio/mp4a-latm" with
     * removeAudio true gives false, while a video MIME always gives true.
     */
    private boolean shouldIncludeTrack(String mime, boolean removeAudio, boolean removeMetaData) {
        if (mime == null) {
            Log.e(TAG, "Mime type is null for track ");
            return false;
        }
        if (removeAudio && mime.startsWith("audio")) {
            return false;
        } else if (removeMetaData && !mime.startsWith("video") && !mime.startsWith("audio")) {
            return false;
        }
        return true;
    }

    private MediaFormat createVideoTargetFormat(Size srcVideoSize, RequestVideoInfo requestVideoInfo) {
        int requestWidth = requestVideoInfo.requestWidth;
        int requestHeight = requestVideoInfo.requestHeight;

        // 竖屏视频 h>w，交换请求的宽高
        if (srcVideoSize.getWidth() < srcVideoSize.getHeight()) {
            int temp = requestWidth;
            requestWidth = requestHeight;
            requestHeight = temp;
        }

        int dstWidth;
        int dstHeight;

        // 缩放视频分辨率，只能更小。
        if (srcVideoSize.getWidth() <= requestWidth && srcVideoSize.getHeight() <= requestHeight) {
            // A source that already fits inside the request box keeps its own size, so video is
            // never scaled up.
            dstWidth = srcVideoSize.getWidth();
            dstHeight = srcVideoSize.getHeight();
        } else {
            // The smaller ratio makes both sides fit and keeps the aspect ratio. A 2000x1000
            // source with a 1280x720 request gives ratios 0.64 and 0.72, so 0.64 is used and the
            // result is 1280x640.
            float ratio = Math.min((float) requestWidth / srcVideoSize.getWidth(), (float) requestHeight / srcVideoSize.getHeight());
            // Integer division followed by multiplication rounds down to a multiple of 4, so a
            // scaled 642 becomes 640.
            dstWidth = Math.round(srcVideoSize.getWidth() * ratio) / 4 * 4;
            dstHeight = Math.round(srcVideoSize.getHeight() * ratio) / 4 * 4;
        }
        int dstBitrate = VideoUtils.getVideoBitrateByResolution(dstWidth, dstHeight);

        L.i(TAG, String.format("createTargetMediaFormat, requestW=%d, requestH=%d, dstW=%d, dstH=%d, videoW=%d, videoH=%d, dstBitrate=%d", requestWidth, requestHeight,
                dstWidth, dstHeight, srcVideoSize.getWidth(), srcVideoSize.getHeight(), dstBitrate));
        // The output is H.264 at 30 fps with a key frame every 5 seconds, since
        // KEY_I_FRAME_INTERVAL is measured in seconds.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", dstWidth, dstHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, dstBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        return format;
    }

    /**
     * Returns milliseconds from the file's duration metadata, or 0 when the metadata is missing or
     * any step throws.
     */
    private long getVideoDuration(Context context, String url) {
        long duration = 0L;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(context, Uri.parse(url));
            String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = dur != null ? Long.parseLong(dur) : duration;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return duration;
    }

    private boolean hasAudioTrack(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio")) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            extractor.release();
        }
        return false;
    }

    /**
     * Copies sample rate, channel count, bitrate and duration from the source into an AAC format.
     * Each key must be present in the source, otherwise the MediaFormat getters throw, and
     * transcode reports that through its generic path as code "6".
     */
    public MediaFormat createAudioTargetFormat(MediaFormat srcFormat) {
        int channelCount = srcFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = srcFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        long duration = srcFormat.getLong(MediaFormat.KEY_DURATION);
        int bitrate = srcFormat.getInteger(MediaFormat.KEY_BIT_RATE);

        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);

        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setLong(MediaFormat.KEY_DURATION, duration);

        return format;
    }
}
