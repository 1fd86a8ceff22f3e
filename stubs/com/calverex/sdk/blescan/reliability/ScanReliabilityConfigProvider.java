/*
 * Stand-in for the BLE scan's reliability config source: the current config (observation on) and
 * its revision; a new config (update) raises the revision and is told to the listeners.
 */
package com.calverex.sdk.blescan.reliability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanReliabilityConfigProvider {
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static ScanReliabilityConfig config = new ScanReliabilityConfig(true);
    private static long revision = 1L;

    private ScanReliabilityConfigProvider() {
    }

    public interface Listener {
        void onScanReliabilityConfigChanged(ScanReliabilityConfig newConfig, long revision);
    }

    public static final class Snapshot {
        private final ScanReliabilityConfig config;
        private final long revision;

        Snapshot(ScanReliabilityConfig config, long revision) {
            this.config = config;
            this.revision = revision;
        }

        public ScanReliabilityConfig getConfig() {
            return config;
        }

        public long getRevision() {
            return revision;
        }
    }

    public static synchronized Snapshot registerListenerAndGetSnapshot(Listener listener) {
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
        return new Snapshot(config, revision);
    }

    public static void unregisterListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void update(ScanReliabilityConfig newConfig) {
        long now;
        synchronized (ScanReliabilityConfigProvider.class) {
            config = newConfig;
            now = ++revision;
        }
        for (Listener listener : LISTENERS) listener.onScanReliabilityConfigChanged(newConfig, now);
    }
}
