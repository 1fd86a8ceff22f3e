/*
 * Supplies static no-op bodies for the MediaSourceEventListener callbacks, each taking the
 * listener itself first, followed by that callback's own parameters. A listener routed to these
 * methods drops the matching load and format events: nothing is recorded, forwarded or thrown.
 */
package exoplayer.source.defaults;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventListenerDefaults {
    /**
     * The int and MediaPeriodId are accepted but never read, as in every method here, so any
     * value, including null, is ignored.
     */
    public static void $default$onDownstreamFormatChanged(final MediaSourceEventListener mediaSourceEventListener, final int n, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
    }
    
    public static void $default$onLoadCanceled(final MediaSourceEventListener mediaSourceEventListener, final int n, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }
    
    public static void $default$onLoadCompleted(final MediaSourceEventListener mediaSourceEventListener, final int n, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }
    
    /**
     * The IOException and boolean flag are ignored too, so a load error reaching this method is
     * not reported or rethrown.
     */
    public static void $default$onLoadError(final MediaSourceEventListener mediaSourceEventListener, final int n, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException ex, final boolean b) {
    }
    
    public static void $default$onLoadStarted(final MediaSourceEventListener mediaSourceEventListener, final int n, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }
    
    public static void $default$onUpstreamDiscarded(final MediaSourceEventListener mediaSourceEventListener, final int n, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
    }
}
