/*
 * Gives static fallback answers for MediaSource queries: no initial timeline, no tag, and a single
 * window.
 */
package exoplayer.source.defaults;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceDefaults {
    @Nullable
    public static Timeline $default$getInitialTimeline(final MediaSource mediaSource) {
        // Returns null for every source; the argument is not read.
        return null;
    }

    @Deprecated
    @Nullable
    public static Object $default$getTag(final MediaSource mediaSource) {
        return null;
    }

    public static boolean $default$isSingleWindow(final MediaSource mediaSource) {
        // Always true, whatever source is passed in.
        return true;
    }
}
