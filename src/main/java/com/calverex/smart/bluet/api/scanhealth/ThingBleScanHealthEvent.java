/*
 * Immutable record of one BLE scan health event. It pairs an event type and channel with an
 * optional snapshot, an attempt id, its own platform error code and two elapsed-realtime
 * timestamps. Reason, recommended action and probe-permit state are read through the snapshot,
 * with fixed fallbacks when it is null.
 */
package com.calverex.smart.bluet.api.scanhealth;

public final class ThingBleScanHealthEvent {

    /**
     * Sentinel for "no next allowed time". The constructor maps every negative input and
     * Long.MAX_VALUE to it, so callers should use hasNextAllowedTime rather than comparing values
     * themselves.
     */
    public static final long NO_NEXT_ALLOWED_TIME = -1L;
    
    /**
     * The constructor stores attemptId as given, so this value appears only when a caller passes
     * it explicitly.
     */
    public static final long UNKNOWN_ATTEMPT_ID = -1L;
    private final ThingBleScanHealthEventType type;
    private final ThingBleScanChannel channel;
    private final ThingBleScanHealthSnapshot snapshot;
    private final long attemptId;
    /**
     * Kept separately from the snapshot's own platformErrorCode, and the constructor does not
     * reconcile the two, so they can differ.
     */
    private final int platformErrorCode;
    private final long nextAllowedElapsedRealtimeMs;
    private final long occurredAtElapsedRealtimeMs;

    public ThingBleScanHealthEvent(ThingBleScanHealthEventType type,
                                    ThingBleScanChannel channel,
                                    ThingBleScanHealthSnapshot snapshot,
                                    long attemptId,
                                    int platformErrorCode,
                                    long nextAllowedElapsedRealtimeMs,
                                    long occurredAtElapsedRealtimeMs) {
        this.type = type;
        this.channel = channel;
        this.snapshot = snapshot;
        this.attemptId = attemptId;
        this.platformErrorCode = platformErrorCode;
        // Example: 5000 stays 5000, while -7 and Long.MAX_VALUE both become -1. The stored value
        // is therefore either -1 or a non-negative time below Long.MAX_VALUE.
        this.nextAllowedElapsedRealtimeMs =
                (nextAllowedElapsedRealtimeMs < 0L ||
                        nextAllowedElapsedRealtimeMs == Long.MAX_VALUE)
                        ? NO_NEXT_ALLOWED_TIME
                        : nextAllowedElapsedRealtimeMs;
        this.occurredAtElapsedRealtimeMs = occurredAtElapsedRealtimeMs;
    }

    public long getAttemptId() {
        return attemptId;
    }

    public ThingBleScanChannel getChannel() {
        return channel;
    }

    public long getNextAllowedElapsedRealtimeMs() {
        return nextAllowedElapsedRealtimeMs;
    }

    public long getOccurredAtElapsedRealtimeMs() {
        return occurredAtElapsedRealtimeMs;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    /**
     * A null snapshot yields UNKNOWN here, NONE for the recommended action and false for
     * isProbePermitPending, so none of these three getters throws when the snapshot is missing.
     */
    public ThingBleScanHealthReason getReason() {
        if (snapshot == null) {
            return ThingBleScanHealthReason.UNKNOWN;
        }
        return snapshot.getReason();
    }

    public ThingBleScanRecommendedAction getRecommendedAction() {
        if (snapshot == null) {
            return ThingBleScanRecommendedAction.NONE;
        }
        return snapshot.getRecommendedAction();
    }

    public ThingBleScanHealthSnapshot getSnapshot() {
        return snapshot;
    }

    public ThingBleScanHealthEventType getType() {
        return type;
    }

    public boolean hasNextAllowedTime() {
        return nextAllowedElapsedRealtimeMs != NO_NEXT_ALLOWED_TIME;
    }

    public boolean isProbePermitPending() {
        return snapshot != null && snapshot.isProbePermitPending();
    }
}
