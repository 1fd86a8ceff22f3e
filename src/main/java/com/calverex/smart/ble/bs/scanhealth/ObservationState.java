/*
 * The BLE scan health seen from the scanner's reports: a channel is temporarily unavailable from a
 * failed scan until a scan succeeds again. A config accepted (its revision not older than the
 * last) sets the baseline from the channel's latest reports when observation is on, and clears it
 * when off; each report then gives a public event when the channel's availability changes.
 */
package com.calverex.smart.ble.bs.scanhealth;

import com.calverex.sdk.blelib.search.reliability.ScanHealthEvent;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanAvailability;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanChannel;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanConfidence;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthEvent;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthEventType;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthReason;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthSnapshot;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanRecommendedAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ObservationState {
    /**
     * True only after an enabled config is accepted; without it onEvent ignores every report.
     */
    private boolean baseline;
    /**
     * Long.MIN_VALUE lets the first config of any revision pass the staleness check in
     * applyConfig.
     */
    private long revision = Long.MIN_VALUE;
    private ThingBleScanAvailability availability = ThingBleScanAvailability.UNKNOWN;
    /**
     * Holds the failed report's platform error code while the channel is unavailable, else
     * NO_PLATFORM_ERROR; snapshot and each event report it.
     */
    private int platformErrorCode = ThingBleScanHealthSnapshot.NO_PLATFORM_ERROR;
    /**
     * The time of the last availability change, switch-off or reset, which a snapshot reports.
     */
    private long updatedAt;

    /**
     * accepted is false only for a stale config; publishable is true only for an accepted enabled
     * one, whose list holds at most one event.
     */
    static final class ObservationResult {
        private final boolean accepted;
        private final boolean publishable;
        private final List<ThingBleScanHealthEvent> events;

        ObservationResult(boolean accepted, boolean publishable, List<ThingBleScanHealthEvent> events) {
            this.accepted = accepted;
            this.publishable = publishable;
            this.events = events;
        }

        boolean isAccepted() {
            return accepted;
        }

        boolean isPublishable() {
            return publishable;
        }

        List<ThingBleScanHealthEvent> getEvents() {
            return events;
        }
    }

    ObservationState(long now) {
        updatedAt = now;
    }

    void reset(long now) {
        baseline = false;
        revision = Long.MIN_VALUE;
        availability = ThingBleScanAvailability.UNKNOWN;
        platformErrorCode = ThingBleScanHealthSnapshot.NO_PLATFORM_ERROR;
        updatedAt = now;
    }

    boolean hasBaseline() {
        return baseline;
    }

    ObservationResult applyConfig(boolean enabled, long configRevision, List<ScanHealthEvent> latestEvents, long now) {
        // An older revision changes nothing: after revision 5, revision 4 is rejected with no
        // events, while revision 5 again is accepted and replays.
        if (configRevision < revision) return new ObservationResult(false, false, Collections.emptyList());
        revision = configRevision;
        List<ThingBleScanHealthEvent> events = new ArrayList<>();
        // Turning observation off clears the state without an event, so a later enabled config
        // rebuilds it from the reports it brings.
        if (!enabled) {
            baseline = false;
            availability = ThingBleScanAvailability.UNKNOWN;
            platformErrorCode = ThingBleScanHealthSnapshot.NO_PLATFORM_ERROR;
            updatedAt = now;
            return new ObservationResult(true, false, events);
        }
        // Set before the replay because onEvent drops reports while there is no baseline.
        baseline = true;
        ThingBleScanHealthEvent last = null;
        // Replays the reports in order, keeping the last change: from UNKNOWN, the reports failed,
        // ok, failed give three changes, and last is the final UNAVAILABLE event.
        for (ScanHealthEvent event : latestEvents) {
            ThingBleScanHealthEvent change = onEvent(event, now);
            if (change != null) last = change;
        }
        // Only an unavailable end state is announced: failed then ok ends AVAILABLE with no event,
        // and so does a replay with no change.
        if (last != null && availability == ThingBleScanAvailability.TEMPORARILY_UNAVAILABLE) events.add(last);
        return new ObservationResult(true, true, events);
    }

    /** The public event of a report that changes the channel's availability, else null. */
    ThingBleScanHealthEvent onEvent(ScanHealthEvent event, long now) {
        if (!baseline) return null;
        ThingBleScanAvailability next = event.isFailed()
                ? ThingBleScanAvailability.TEMPORARILY_UNAVAILABLE : ThingBleScanAvailability.AVAILABLE;
        // A second failure in a row is no change: no event, and the first failure's error code and
        // time stay.
        if (next == availability) return null;
        availability = next;
        platformErrorCode = event.isFailed() ? event.getPlatformErrorCode() : ThingBleScanHealthSnapshot.NO_PLATFORM_ERROR;
        updatedAt = now;
        ThingBleScanHealthEventType type = event.isFailed()
                ? ThingBleScanHealthEventType.UNAVAILABLE : ThingBleScanHealthEventType.AVAILABLE;
        // The snapshot is taken after the fields change, so it shows the new availability and
        // error code; the channel is always CALLBACK_MAIN.
        return new ThingBleScanHealthEvent(type, ThingBleScanChannel.CALLBACK_MAIN, snapshot(ThingBleScanChannel.CALLBACK_MAIN, now),
                event.getAttemptId(), platformErrorCode, ThingBleScanHealthEvent.NO_NEXT_ALLOWED_TIME, event.getElapsedRealtimeMs());
    }

    /**
     * Built from the stored fields for whichever channel is asked: the reason is UNKNOWN only
     * while unavailable, and confidence and action are always NONE.
     */
    ThingBleScanHealthSnapshot snapshot(ThingBleScanChannel channel, long now) {
        boolean unavailable = availability == ThingBleScanAvailability.TEMPORARILY_UNAVAILABLE;
        return new ThingBleScanHealthSnapshot(channel, availability, ThingBleScanConfidence.NONE,
                unavailable ? ThingBleScanHealthReason.UNKNOWN : ThingBleScanHealthReason.NONE,
                ThingBleScanRecommendedAction.NONE, false, platformErrorCode, updatedAt);
    }
}
