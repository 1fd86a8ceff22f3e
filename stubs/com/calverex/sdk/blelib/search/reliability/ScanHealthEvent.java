/*
 * Stand-in for the BLE library's report of one scan attempt on a channel: whether it failed, with
 * the platform's error code (-1 for none), and when.
 */
package com.calverex.sdk.blelib.search.reliability;

public final class ScanHealthEvent {
    private final ScanChannel channel;
    private final boolean failed;
    private final int platformErrorCode;
    private final long attemptId;
    private final long elapsedRealtimeMs;

    public ScanHealthEvent(ScanChannel channel, boolean failed, int platformErrorCode, long attemptId, long elapsedRealtimeMs) {
        this.channel = channel;
        this.failed = failed;
        this.platformErrorCode = platformErrorCode;
        this.attemptId = attemptId;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }

    public ScanChannel getChannel() {
        return channel;
    }

    public boolean isFailed() {
        return failed;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    public long getAttemptId() {
        return attemptId;
    }

    public long getElapsedRealtimeMs() {
        return elapsedRealtimeMs;
    }
}
