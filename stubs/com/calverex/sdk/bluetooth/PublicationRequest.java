/*
 * Stand-in for the Bluetooth SDK's record of the latest publication request (enabled and its
 * config revision): an older revision, or the same request again, changes nothing.
 */
package com.calverex.sdk.bluetooth;

public final class PublicationRequest {
    private boolean enabled;
    private long revision = Long.MIN_VALUE;

    public synchronized void initialize(boolean enabled, long revision) {
        this.enabled = enabled;
        this.revision = revision;
    }

    public synchronized void reset() {
        enabled = false;
        revision = Long.MIN_VALUE;
    }

    /** Keeps the request when it is newer than the latest; whether the latest changed. */
    public synchronized boolean record(boolean enabled, long revision) {
        if (revision < this.revision || revision == this.revision && enabled == this.enabled) return false;
        this.enabled = enabled;
        this.revision = revision;
        return true;
    }

    public synchronized boolean isLatest(boolean enabled, long revision) {
        return this.enabled == enabled && this.revision == revision;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
