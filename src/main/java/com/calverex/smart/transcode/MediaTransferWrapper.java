/*
 * Transcodes one local video file into another by building a list of TrackTransform objects and
 * handing it to a MediaTranscoding instance. transcode first reads the source resolution, then
 * scans the extractor's tracks twice. The first pass counts how many tracks the muxer target must
 * hold. The second builds one transform per kept track, choosing either a GL video renderer (with
 * optional AI-model effects) or an audio renderer, plus a target format. When audio is removed but
 * an overlay file is given, a track from that file is appended as the replacement audio. Results
 * and failures reach the caller only through the operation and progress callbacks, and the current
 * request id is kept so cancelTranscode can stop it.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;
import com.calverex.smart.transcode.codec.MediaCodecDecoder;
import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.exception.MediaSourceException;
import com.calverex.smart.transcode.exception.MediaTransformationException;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.filter.audio.AudioOverlayFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingMosaicRenderFilter;
import com.calverex.smart.camera.panelimpl.videoedit.model.RequestVideoInfo;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoMosaicRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoRenderer;
import com.calverex.smart.transcode.render.video.GlVideoRenderer;
import com.calverex.smart.transcode.source.MediaExtractorMediaSource;
import com.calverex.smart.transcode.source.MediaRange;
import com.calverex.smart.transcode.source.MediaSource;
import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaMuxerMediaTarget;
import com.calverex.smart.transcode.target.MediaTarget;
import com.calverex.smart.camera.panelimpl.videoedit.utils.VideoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MediaTransferWrapper {

    /**
     * Single transcoder shared by transcode, cancelTranscode and release; transform, cancel and
     * release are all issued against this one instance.
     */
    private final MediaTranscoding mediaTransformer;

    private final String TAG = "[VideoEdit]" + MediaTransferWrapper.class.getSimpleName();

    /**
     * Id of the most recent transcode request. It is set only after the resolution check passes,
     * and it is read and cleared by cancelTranscode, so a second transcode call replaces the id of
     * the first.
     */
    private String mRequestId;

    public MediaTransferWrapper(Context context) {
        mediaTransformer = new MediaTranscoding(context);
    }

    /**
     * Fits the source resolution inside the requested box without upscaling and returns an AVC
     * target format. Example with a 1280x720 request and a 1918x1078 source: ratio =
     * min(1280/1918, 720/1078) ≈ 0.6674, so the width rounds to 1280 and the height (1078 × 0.6674
     * ≈ 719) becomes 716 after flooring to a multiple of 4. A 1000x600 source already fits and
     * keeps its exact, unrounded size.
     */
    private MediaFormat createVideoTargetFormat(Size resolution, RequestVideoInfo requestVideoInfo) {
        int requestWidth = requestVideoInfo.requestWidth;
        int requestHeight = requestVideoInfo.requestHeight;
        int dstWidth;
        int dstHeight;

        // For a portrait source the requested width and height are swapped so the box is compared
        // in the source's own orientation; e.g. a 1080x1920 source is checked against 720x1280
        // instead of 1280x720.
        if (resolution.getWidth() < resolution.getHeight()) {
            int temp = requestWidth;
            requestWidth = requestHeight;
            requestHeight = temp;
        }

        // Scaling happens when either side exceeds the box. One ratio for both sides keeps the
        // aspect ratio, and taking the smaller ratio makes both sides fit.
        if (resolution.getWidth() > requestWidth || resolution.getHeight() > requestHeight) {
            float ratio = Math.min((float) requestWidth / resolution.getWidth(), (float) requestHeight / resolution.getHeight());
            // Integer division followed by multiplication floors each side to a multiple of 4.
            dstWidth = Math.round(resolution.getWidth() * (ratio)) / 4 * 4;
            dstHeight = Math.round(resolution.getHeight() * (ratio)) / 4 * 4;
        } else {
            dstWidth = resolution.getWidth();
            dstHeight = resolution.getHeight();
        }

        int dstBitrate = VideoUtils.getVideoBitrateByResolution(dstWidth, dstHeight);
        L.i(TAG, String.format(Locale.getDefault(),
                "createTargetMediaFormat, requestW=%d, requestH=%d, dstW=%d, dstH=%d, videoW=%d, videoH=%d, dstBitrate=%d",
                requestWidth, requestHeight, dstWidth, dstHeight, resolution.getWidth(), resolution.getHeight(), dstBitrate));

        final MediaFormat format = MediaFormat.createVideoFormat(MimeType.VIDEO_AVC, dstWidth, dstHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, dstBitrate);
        // Fixed 30 fps; the key-frame interval is given in seconds, so a key frame is requested
        // every 5 seconds.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        return format;
    }

    /**
     * Builds an AAC target that keeps the source's sample rate, channel count and duration, so the
     * source format must carry those three keys. When the source has no bit rate, the target bit
     * rate is set to 0.
     */
    public MediaFormat createAudioTargetFormat(MediaFormat audioFormat) {
        final int channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        final int sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final long durationUs = audioFormat.getLong(MediaFormat.KEY_DURATION);
        int audioBitrate = 0;
        if(audioFormat.containsKey(MediaFormat.KEY_BIT_RATE)){
            audioBitrate = audioFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        }
        final MediaFormat format = MediaFormat.createAudioFormat(MimeType.AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        return format;
    }

    /**
     * Cancels the request whose id was stored by the last transcode call, then forgets that id.
     */
    public void cancelTranscode(){
        mediaTransformer.cancel(mRequestId);
        mRequestId = null;
    }

    /**
     * Transcodes srcFile into dstFile using the clip range, quality level, track removal flags,
     * effect and overlay settings in config. Early failures go to operationCallback.onFailure with
     * codes "1" (no usable resolution), "2" (no track would be kept), or "4", "5" or "6"
     * (exceptions while building). Code "3" and success arrive later from the listener. Both
     * callbacks may be null.
     */
    public void transcode(Context context,
                          String srcFile,
                          String dstFile,
                          Config config,
                          VideoEditOperationCallback operationCallback,
                          VideoEditProgressCallback progressCallback) throws IOException {
        Size resolution = VideoUtils.getVideoResolution(context, srcFile);
        // A zero or negative side means the resolution could not be read; nothing is started and
        // no request id is created.
        if (resolution.getWidth() <= 0 || resolution.getHeight() <= 0) {
            L.e(TAG, "transcode, get video resolution fail");
            if(operationCallback != null){
                operationCallback.onFailure("1", "get video resolution fail", null);
            }
            return;
        }
        mRequestId = UUID.randomUUID().toString();
        // config times are in milliseconds, while the clip range is built in microseconds; e.g.
        // 1500 ms becomes 1,500,000 µs.
        final long startUs = TimeUnit.MILLISECONDS.toMicros(config.startTime);
        final long endUs = TimeUnit.MILLISECONDS.toMicros(config.endTime);
        final MediaRange clipRange = new MediaRange(startUs, endUs);
        // Exceptions raised while building the pipeline or starting the transform are caught below
        // and mapped to codes "4" (MediaSourceException), "5" (MediaTransformationException) and
        // "6" (anything else). Each is logged and reported, and none escapes this block to the
        // caller.
        MediaSource source = null;
        boolean transformStarted = false;
        try {
            Uri uri = Uri.fromFile(new File(srcFile));
            source = new MediaExtractorMediaSource(context, uri, clipRange);
            int targetTrackCount = 0;
            // This first pass only counts kept tracks, because the muxer target needs its track
            // count before any transform is built. The second pass applies the same
            // shouldIncludeTrack test, so the count matches the transforms.
            for (int trackIndex = 0; trackIndex < source.getTrackCount(); trackIndex++) {
                final MediaFormat sourceTrackFormat = source.getTrackFormat(trackIndex);
                String mime = null;
                if(sourceTrackFormat.containsKey(MediaFormat.KEY_MIME)){
                    mime = sourceTrackFormat.getString(MediaFormat.KEY_MIME);
                }
                if (!shouldIncludeTrack(mime, config.removeAudio, config.removeMetadata)) {
                    continue;
                }
                targetTrackCount++;
            }
            if(targetTrackCount < 1){
                L.e(TAG, "transcode, targetTrackCount < 1");
                if(operationCallback != null){
                    operationCallback.onFailure("2", "targetTrackCount < 1", null);
                }
                return;
            }

            // The extra track is added only when the original audio is dropped and the overlay
            // file holds an audio track. When audio is kept, the overlay file is instead mixed into
            // the original audio track through an AudioOverlayFilter.
            final boolean addOverlayAudioTrack = config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)
                    && hasAudioTrack(config.overlayAudioPath);
            //覆盖音轨将以新的音轨替换原本音轨
            if(addOverlayAudioTrack){
                targetTrackCount++;
                L.i(TAG, "transcode, add overlay audio track,targetTrackCount="+targetTrackCount);
            }

            // The source's orientation hint and the final track count, including any overlay
            // track, are passed to the muxer target.
            final int orientationHint = source.getOrientationHint();
            final MediaTarget target = new MediaMuxerMediaTarget(dstFile, targetTrackCount, orientationHint, 0);
            //MediaMuxerMediaTarget 需要设置丢弃第一个关键帧
            target.setDropFirstKeyFrame(true);

            final int sourceTrackCount = source.getTrackCount();
            final List<TrackTransform> trackTransforms = new ArrayList<>(sourceTrackCount);
            for (int trackIndex = 0; trackIndex < sourceTrackCount; trackIndex++) {
                final MediaFormat sourceTrackFormat = source.getTrackFormat(trackIndex);
                String mime = null;
                if(sourceTrackFormat.containsKey(MediaFormat.KEY_MIME)){
                    mime = sourceTrackFormat.getString(MediaFormat.KEY_MIME);
                }
                if (!shouldIncludeTrack(mime, config.removeAudio, config.removeMetadata)) {
                    L.i(TAG, "transcode, skip audio or meta data");
                    continue;
                }

                final MediaCodecEncoder encoder = new MediaCodecEncoder();
                // Target track indices are assigned in build order, so kept tracks get 0, 1, 2…
                // with no gaps even when source tracks are skipped. The overlay track later takes
                // the next free index.
                final TrackTransform.Builder trackTransformBuilder = new TrackTransform.Builder(source, trackIndex, target)
                        .setTargetTrackIndex(trackTransforms.size())
                        .setEncoder(encoder)
                        .setDecoder(new MediaCodecDecoder());
                // mime is non-null here because shouldIncludeTrack rejects tracks with no MIME
                // type.
                if (mime.startsWith("video")) {
                    L.i(TAG, "transcode, add video track");
                    //detect object filter
                    final MediaFormat videoMediaFormat = createVideoTargetFormat(resolution, VideoUtils.videoLevel2VideoInfo(config.level.getLevel()));

                    final GlVideoRenderer videoRenderer;
                    // The AI-model renderers are used only when the model info is valid and the
                    // effect type is magnifying glass or magnifying mosaic; every other case falls
                    // back to a plain GlVideoRenderer.
                    if (config.modelInfo != null && config.modelInfo.isValid()) {
                        AIModelVideoRenderer.ObjectDetectorConfig objectDetectorConfig = new AIModelVideoRenderer.ObjectDetectorConfig(
                                config.modelInfo.threshold,
                                config.modelInfo.numThreads,
                                config.modelInfo.maxResults,
                                config.modelInfo.labelAllowList,
                                config.modelInfo.modelPath
                        );
                        ArrayList<GlFilter> aiEffectFilters = new ArrayList<>();
                        if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS) {
                            aiEffectFilters.add(new MagnifyingGlassRenderFilter());
                            videoRenderer = new AIModelVideoRenderer(context, aiEffectFilters, objectDetectorConfig);
                        } else if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC) {
                            aiEffectFilters.add(new MagnifyingMosaicRenderFilter());
                            videoRenderer = new AIModelVideoMosaicRenderer(context, aiEffectFilters, objectDetectorConfig);
                        } else {
                            videoRenderer = new GlVideoRenderer(null);
                        }
                    } else {
                        videoRenderer = new GlVideoRenderer(null);
                    }
                    trackTransformBuilder.setRenderer(videoRenderer).setTargetFormat(videoMediaFormat);
                }else if(mime.startsWith("audio")){
                    L.i(TAG, "transcode, add audio track");
                    //叠加音频等音频滤镜
                    List<BufferFilter> audioBufferFilters = new ArrayList<>();
                    // When an overlay path is set, the filter mixes that file into the original
                    // audio using both volume settings. With removeAudio set this branch is never
                    // reached, because audio tracks were already skipped.
                    if(!TextUtils.isEmpty(config.overlayAudioPath)){
                        String newAudioFilePath = config.overlayAudioPath;
                        audioBufferFilters.add(new AudioOverlayFilter(
                                context,
                                Uri.fromFile(new File(newAudioFilePath)),
                                -1,
                                config.originAudioVolume,
                                config.overlayAudioVolume));
                    }
                    trackTransformBuilder.setRenderer(new AudioRenderer(encoder, audioBufferFilters)).setTargetFormat(createAudioTargetFormat(sourceTrackFormat));
                }else {
                    // Tracks that are neither video nor audio reach here only when removeMetadata
                    // is false; they get a null target format and no renderer.
                    trackTransformBuilder.setTargetFormat(null);
                }

                trackTransforms.add(trackTransformBuilder.build());
            }

            //如果包含添加的音频轨道
            if(addOverlayAudioTrack){
                // The overlay source is read from 0 up to the clipped length of the source video in
                // microseconds. getVideoDuration yields 0 when the duration cannot be read.
                long durationMs = Math.max(0L, Math.min(getVideoDuration(context, srcFile), config.endTime) - config.startTime);
                long durationUs = TimeUnit.MILLISECONDS.toMicros(durationMs);
                final MediaRange range = new MediaRange(0L, durationUs);
                String newAudioFilePath = config.overlayAudioPath;
                Uri audioUri = Uri.fromFile(new File(newAudioFilePath));
                final MediaSource audioSource = new MediaExtractorMediaSource(context, audioUri, range);
                int trackCount = audioSource.getTrackCount();
                for(int i = 0; i < trackCount; i++){
                    final MediaFormat sourceTrackFormat = audioSource.getTrackFormat(i);
                    String mime = null;
                    if(sourceTrackFormat.containsKey(MediaFormat.KEY_MIME)){
                        mime = sourceTrackFormat.getString(MediaFormat.KEY_MIME);
                    }
                    // Only the first audio track of the overlay file is used, because the loop
                    // breaks right after building it.
                    if (!mime.startsWith("audio")) {
                        continue;
                    }
                    L.i(TAG, "transcode, add overlay audio track");
                    final MediaCodecEncoder encoder = new MediaCodecEncoder();
                    final TrackTransform.Builder trackTransformBuilder = new TrackTransform.Builder(audioSource, i, target)
                            .setTargetTrackIndex(trackTransforms.size())
                            .setEncoder(encoder)
                            .setDecoder(new MediaCodecDecoder());
                    trackTransformBuilder.setRenderer(new AudioRenderer(encoder)).setTargetFormat(createAudioTargetFormat(sourceTrackFormat));
                    trackTransforms.add(trackTransformBuilder.build());
                    break;
                }
            }

            // The listener forwards progress, reports dstFile on completion and maps errors to
            // code "3". Cancellation is only logged, so after cancelTranscode the operation
            // callback receives neither success nor failure.
            mediaTransformer.transform(mRequestId, trackTransforms, new TransformationListener() {
                @Override
                public void onStarted(String requestId) {
                    L.i(TAG, "clipVideo "+requestId+", start");
                }

                @Override
                public void onProgress(String requestId, float progress) {
                    if(progressCallback != null){
                        progressCallback.onProgress(progress);
                    }
                }

                @Override
                public void onCompleted(String requestId, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo "+requestId+", complete success");
                    if(operationCallback != null){
                        operationCallback.onSuccess(dstFile);
                    }
                }

                @Override
                public void onCancelled(String requestId, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(TAG, "clipVideo "+requestId+", cancel");
                }

                @Override
                public void onError(String requestId, Throwable cause, List<TrackTransformationInfo> trackTransformationInfos) {
                    L.e(TAG, "clipVideo "+requestId+", error, "+cause.toString());
                    if(operationCallback != null){
                        operationCallback.onFailure("3", "transcoding error,"+cause, null);
                    }
                }
            }, 100);
            transformStarted = true;
        } catch (MediaSourceException e) {
            e.printStackTrace();
            L.e(TAG, "error: "+e);
            if(operationCallback != null){
                operationCallback.onFailure("4", "transcoding error,"+e, null);
            }
        } catch (MediaTransformationException e) {
            e.printStackTrace();
            L.e(TAG, "error: "+e);
            if(operationCallback != null){
                operationCallback.onFailure("5", "transcoding error,"+e, null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            L.e(TAG, "error: "+exception);
            if(operationCallback != null){
                operationCallback.onFailure("6", "transcoding error,"+exception, null);
            }
        } finally {
            // Once transform has taken the source, the transcoder releases it when the job ends.
            if (!transformStarted && source != null) {
                source.release();
            }
        }
    }

    /**
     * Returns the duration in milliseconds from the file's metadata, or 0 when the key is absent
     * or any step throws.
     */
    private long getVideoDuration(Context context, String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long durationMs = 0;
        try {
            Uri uri = Uri.parse(videoPath);
            mediaMetadataRetriever.setDataSource(context, uri);
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                durationMs = Long.parseLong(durationStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return durationMs;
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
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return false;
    }

    /**
     * Decides whether a track is kept. A null MIME type is always dropped, audio is dropped when
     * excludeAudioTrack is set, and any type other than video or audio (e.g. a text or data track)
     * is dropped when excludeMetadataTrack is set. With both flags false, every track that has a
     * MIME type is kept.
     */
    private boolean shouldIncludeTrack(String mime, boolean excludeAudioTrack, boolean excludeMetadataTrack) {
        if (mime == null) {
            L.e(TAG, "Mime type is null for track ");
            return false;
        }
        if (excludeAudioTrack && mime.startsWith("audio")) {
            return false;
        }

        if (excludeMetadataTrack && !mime.startsWith("video") && !mime.startsWith("audio")) {
            return false;
        }
        return true;
    }

    /**
     * Releases the shared transcoder used by transcode and cancelTranscode.
     */
    public void release(){
        mediaTransformer.release();
    }
}
