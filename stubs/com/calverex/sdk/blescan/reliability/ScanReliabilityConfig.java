/* Stand-in for the BLE scan's reliability config: whether scan health is observed. */
package com.calverex.sdk.blescan.reliability;

public final class ScanReliabilityConfig {
    private final boolean observationEnabled;

    public ScanReliabilityConfig(boolean observationEnabled) {
        this.observationEnabled = observationEnabled;
    }

    public boolean isObservationEnabled() {
        return observationEnabled;
    }
}
