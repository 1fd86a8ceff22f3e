package com.calverex.android.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The event bus's channels (ThingLiveBus.with): an observer hears only what is sent after it
 * came (a sticky one also hears the last value), a page's observer leaves with the page, and a
 * channel with no observer left leaves the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingLiveBusTest {
    @Test
    public void anObserverHearsOnlyLaterEventsAndLeavesWithItsPage() {
        ThingLiveData<String> channel = ThingLiveBus.with("bus_test", String.class);
        channel.send("before");
        List<String> heard = new ArrayList<>();
        List<String> sticky = new ArrayList<>();
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        channel.observe(page.get(), heard::add);
        channel.sticky(page.get(), sticky::add);
        channel.send("after");
        assertEquals(List.of("after"), heard);
        assertEquals(List.of("before", "after"), sticky);

        page.destroy();
        channel.send("gone");
        assertEquals(List.of("after"), heard);
        assertNotSame("the channel left the bus with its last observer", channel, ThingLiveBus.with("bus_test"));
        assertSame(ThingLiveBus.with("bus_test"), ThingLiveBus.with("bus_test"));
    }
}
