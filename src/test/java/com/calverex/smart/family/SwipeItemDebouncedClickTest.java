/*
 * Feeds row taps straight into SwipeItemDebouncedClickListener while advancing the main looper's
 * clock, and records which positions reach the wrapped callback.
 */
package com.calverex.smart.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The family lists' row taps: a second tap within a second of the first is dropped. */
@RunWith(RobolectricTestRunner.class)
public class SwipeItemDebouncedClickTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void tapsWithinASecondOfTheFirstAreDropped() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View row = new View(page);
        page.setContentView(row);
        List<Integer> taps = new ArrayList<>();
        SwipeItemDebouncedClickListener listener = new SwipeItemDebouncedClickListener((view, position) -> taps.add(position));

        // Tap 0 passes at time 0; tap 1 at the same instant and tap 2 at 900 ms are dropped.
        listener.onItemClick(row, 0);
        listener.onItemClick(row, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        listener.onItemClick(row, 2);
        assertEquals(List.of(0), taps);

        // At 1100 ms tap 3 passes although it comes only 200 ms after the dropped tap 2: the
        // second is counted from the last accepted tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        listener.onItemClick(row, 3);
        assertEquals(List.of(0, 3), taps);
        // resetDebouncedClick clears the window, so tap 4 passes with no time elapsed.
        SwipeItemDebouncedClickListener.resetDebouncedClick(listener);
        listener.onItemClick(row, 4);
        assertEquals(List.of(0, 3, 4), taps);
    }
}
