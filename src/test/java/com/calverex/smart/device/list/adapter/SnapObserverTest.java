/*
 * Prepares a SnapObserver on a fragment of a running FragmentActivity, then builds a
 * SearchResultActivity and takes it from setup through pause, stop and destroy, and checks that
 * the observer's scroll callback ran exactly once.
 */
package com.calverex.smart.device.list.adapter;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.activator.search.result.ui.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapObserverTest {

    @Test
    public void comingBackFromAnAddingPageSnapsTheListToItsTopOnce() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        home.getSupportFragmentManager().beginTransaction().add(page, "rooms").commitNow();
        AtomicInteger scrolls = new AtomicInteger();
        // The lambda ignores its argument and only counts calls, so the assertion measures how
        // often the observer asks for a scroll, not what it passes.
        new SnapObserver(page, shouldCheck -> scrolls.incrementAndGet()).prepare();

        // the activator's search result page opens and closes: the list snaps once
        Robolectric.buildActivity(SearchResultActivity.class).setup().pause().stop().destroy();
        // This runs the main-looper tasks that fall due within the next second, so work posted
        // with a delay still runs before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, scrolls.get());
    }
}
