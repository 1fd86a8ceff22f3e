/*
 * Takes AbsMiniAppEventBusService from MicroContext and checks that a payload sent under an id
 * reaches the observer registered for that id. A payload sent under another id does not, and
 * nothing arrives once the observer is removed.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mini-app event bus (the module table's AbsMiniAppEventBusService) as host modules use it. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppEventBusServiceTest {
    @Test
    public void sentEventsReachObserversOfTheirIdUntilRemoved() {
        AbsMiniAppEventBusService bus = MicroContext.<AbsMiniAppEventBusService>findServiceByInterface(
                AbsMiniAppEventBusService.class.getName());
        List<Object> ready = new ArrayList<>();
        // The same Observer instance must be passed to removeObserve.
        Observer<Object> observer = ready::add;
        bus.observe("ready", observer);
        bus.send("ready", 1);
        // Sent under another id, so the observer does not receive it.
        bus.send("closed", 2);
        bus.removeObserve("ready", observer);
        // Sent after removal, so it is not received.
        bus.send("ready", 3);
        assertEquals(Collections.singletonList(1), ready);
    }
}
