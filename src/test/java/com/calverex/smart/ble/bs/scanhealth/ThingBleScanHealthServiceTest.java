/*
 * Drives the scan health service by pushing ScanHealthEvents through the ScanHealthDispatcher
 * singleton on the main callback channel. It then reads back the channel's state and the events
 * that registered listeners heard. The main looper is idled after each dispatch so that events
 * reach the service and its listeners before the asserts. Observation is switched off through
 * ScanReliabilityConfigProvider, then switched back on, and both listeners are unregistered at the
 * end.
 */
package com.calverex.smart.ble.bs.scanhealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.calverex.sdk.blelib.search.reliability.ScanChannel;
import com.calverex.sdk.blelib.search.reliability.ScanHealthDispatcher;
import com.calverex.sdk.blelib.search.reliability.ScanHealthEvent;
import com.calverex.sdk.blescan.reliability.ScanReliabilityConfig;
import com.calverex.sdk.blescan.reliability.ScanReliabilityConfigProvider;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.bluet.api.scanhealth.IThingBleScanHealthService;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanChannel;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE scan health (the component table's IThingBleScanHealthService): a failed scan makes the
 * channel temporarily unavailable for its listeners (a listener that comes later hears it at once),
 * a scan that works again makes it available, and with observation off nothing is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingBleScanHealthServiceTest {
    /**
     * Each event is on CALLBACK_MAIN and carries the failure flag, the platform error code and the
     * current elapsed realtime.
     */
    private static void scan(boolean failed, int errorCode) {
        ScanHealthDispatcher.getInstance().dispatch(new ScanHealthEvent(ScanChannel.CALLBACK_MAIN, failed, errorCode, 1L, SystemClock.elapsedRealtime()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedScanMakesTheChannelUnavailableUntilAScanWorksAgain() {
        // The idle after the lookup lets the service's startup work run before a listener is
        // added.
        IThingBleScanHealthService service = AbstractComponentService.service(IThingBleScanHealthService.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = new ArrayList<>();
        ThingBleScanHealthListener listener = event -> heard.add(event.getType() + " " + event.getPlatformErrorCode());
        service.registerListener(listener);
        shadowOf(Looper.getMainLooper()).idle();

        scan(true, 2);
        // There are two failures in a row with code 2, yet heard ends up with one UNAVAILABLE
        // entry, so a repeated failure adds no second notice.
        scan(true, 2);
        assertEquals("TEMPORARILY_UNAVAILABLE", service.getCurrentState(ThingBleScanChannel.CALLBACK_MAIN).getAvailability().name());
        List<String> late = new ArrayList<>();
        ThingBleScanHealthListener lateListener = event -> late.add(event.getType().name());
        // A listener added while the channel is down is told the current state once, at
        // registration.
        service.registerListener(lateListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[UNAVAILABLE]", late.toString());
        scan(false, -1);
        // heard holds only the changes: one UNAVAILABLE with code 2 from the two failures, then
        // AVAILABLE with -1 from the working scan.
        assertEquals("[UNAVAILABLE 2, AVAILABLE -1]", heard.toString());

        // Observation off: the state is unknown and a failure reaches no one.
        ScanReliabilityConfigProvider.update(new ScanReliabilityConfig(false));
        shadowOf(Looper.getMainLooper()).idle();
        scan(true, 3);
        assertEquals("UNKNOWN", service.getCurrentState(ThingBleScanChannel.CALLBACK_MAIN).getAvailability().name());
        // The size is still 2, so the failure with code 3 reached no listener while observation
        // was off.
        assertEquals(2, heard.size());
        // Static config and the singleton dispatcher outlive this test, so observation is switched
        // back on and both listeners are removed.
        ScanReliabilityConfigProvider.update(new ScanReliabilityConfig(true));
        shadowOf(Looper.getMainLooper()).idle();
        service.unregisterListener(listener);
        service.unregisterListener(lateListener);
    }
}
