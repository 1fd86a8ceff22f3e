/*
 * Static API-31 wrappers that set fields on a TrackChangeEvent.Builder, create
 * MultiResolutionStreamInfo records and ContentInfo builders, and set ContentInfo flags, link URI
 * and extras. The setters return nothing. A caller creates a builder once, for ContentInfo through
 * either newContentInfoBuilder, passes it through the setters in any order, and then builds it. A
 * later call to the same setter overwrites the earlier value.
 */
package androidx.camera.camera2.internal;

import android.content.ClipData;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class Api31Impl {

    public static void A() {
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    public static MultiResolutionStreamInfo newMultiResolutionStreamInfo(int width, int height, String cameraId) {
        // Arguments are forwarded in the same order: width, height, camera id.
        return new MultiResolutionStreamInfo(width, height, cameraId);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    /**
     * Starts from a copy of an existing ContentInfo's fields, so later setters change only the
     * fields they touch.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void o() {
    }

    public static void setBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setSampleMimeType(mimeType);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        // Replaces any flags set earlier rather than adding to them.
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
