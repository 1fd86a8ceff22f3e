/*
 * Immutable point-in-time view of one scan channel's health. It holds availability, confidence,
 * reason, recommended action, whether a probe permit is pending, a platform error code and an
 * elapsed-realtime update time. The constructor stores every argument as given, with no null or
 * range checks, so enum fields are null if callers pass null.
 */
package com.calverex.smart.bluet.api.scanhealth;

public final class ThingBleScanHealthSnapshot {
    
    /**
     * Sentinel meaning no platform error applies. The constructor never substitutes it, so callers
     * must pass it explicitly when there is no error.
     */
    public static final int NO_PLATFORM_ERROR = -1;
    private final ThingBleScanChannel channel;
    private final ThingBleScanAvailability availability;
    private final ThingBleScanConfidence confidence;
    private final ThingBleScanHealthReason reason;
    private final ThingBleScanRecommendedAction recommendedAction;
    /**
     * ThingBleScanHealthEvent.isProbePermitPending reads this flag through the snapshot and
     * returns false when the event carries no snapshot.
     */
    private final boolean probePermitPending;
    private final int platformErrorCode;
    private final long updatedAtElapsedRealtimeMs;

    public ThingBleScanHealthSnapshot(ThingBleScanChannel channel,
                                       ThingBleScanAvailability availability,
                                       ThingBleScanConfidence confidence,
                                       ThingBleScanHealthReason reason,
                                       ThingBleScanRecommendedAction recommendedAction,
                                       boolean probePermitPending,
                                       int platformErrorCode,
                                       long updatedAtElapsedRealtimeMs) {
        this.channel = channel;
        this.availability = availability;
        this.confidence = confidence;
        this.reason = reason;
        this.recommendedAction = recommendedAction;
        this.probePermitPending = probePermitPending;
        this.platformErrorCode = platformErrorCode;
        this.updatedAtElapsedRealtimeMs = updatedAtElapsedRealtimeMs;
    }

    public ThingBleScanAvailability getAvailability() {
        return availability;
    }

    public ThingBleScanChannel getChannel() {
        return channel;
    }

    public ThingBleScanConfidence getConfidence() {
        return confidence;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    public ThingBleScanHealthReason getReason() {
        return reason;
    }

    public ThingBleScanRecommendedAction getRecommendedAction() {
        return recommendedAction;
    }

    public long getUpdatedAtElapsedRealtimeMs() {
        return updatedAtElapsedRealtimeMs;
    }

    public boolean isProbePermitPending() {
        return probePermitPending;
    }
}
