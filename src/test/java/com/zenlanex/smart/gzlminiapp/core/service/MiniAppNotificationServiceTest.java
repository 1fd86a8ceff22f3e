/*
 * Registers a listener with AbsMiniAppNotificationService for one name. Notifications are posted
 * on ThingLiveBus's MiniAppNotificationEvent channel, and the test checks that only those of that
 * name arrive, and only until the listener is unregistered.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotification;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotificationEvent;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppNotificationService;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppNotificationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini apps' notifications (the module table's AbsMiniAppNotificationService): a host module
 * hears those of the name it registered for, until it unregisters.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppNotificationServiceTest {
    /**
     * Posts on the channel the service listens to. No looper is idled, so the assertions expect
     * delivery before send returns.
     */
    private static void post(String name, Object payload) {
        ThingLiveBus.of(MiniAppNotificationEvent.class).onEvent().send(new MiniAppNotification(name, payload));
    }

    @Test
    public void aListenerHearsItsNameUntilItUnregisters() {
        AbsMiniAppNotificationService service = MicroContext.<AbsMiniAppNotificationService>findServiceByInterface(
                AbsMiniAppNotificationService.class.getName());
        List<String> heard = new ArrayList<>();
        // Records each delivery as name=payload, for example "doorOpened=front".
        MiniAppNotificationListener listener = (eventName, payload) -> heard.add(eventName + "=" + payload);
        service.register("doorOpened", listener);

        post("doorOpened", "front");
        // Another name, so it is not delivered.
        post("lightOn", "hall");
        service.unregister("doorOpened", listener);
        // Posted after unregister, so it is not heard.
        post("doorOpened", "back");

        assertEquals(Arrays.asList("doorOpened=front"), heard);
    }
}
