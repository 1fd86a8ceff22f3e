/*
 * Checks that stopping a RecordProgressView right after start, while its start animation is still
 * running, calls the start callback exactly once.
 */
package com.calverex.smart.ipc.panelmore.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The record button's start and stop animations and their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RecordProgressViewTest {
    @Test
    public void stoppingDuringTheStartAnimationRunsTheStartCallbackOnce() {
        RecordProgressView view = new RecordProgressView(RuntimeEnvironment.getApplication());
        AtomicInteger started = new AtomicInteger();
        // The callback has a Kotlin function type, so the lambda returns Unit.INSTANCE; the
        // counter records how many times it runs.
        view.start(() -> { started.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        view.stop(null);
        assertEquals(1, started.get());
    }
}
