package com.calverex.smart.activator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The activator tests' wait for what an answer sets (the cloud stand-in's, a pairing run's poll, a
 * timer's): the main looper runs, its clock 50 ms on for each round of 20 ms or more, until the
 * condition holds; after 30 s the test fails. The clock runs at most 2.5 times as fast as real
 * time, so a run's one-minute time-out passes only after 24 s of waiting for an answer.
 */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        if (!reached(condition)) throw new AssertionError("not within 30 s: " + what);
    }

    /** Waits until what is read equals what is expected; else fails as assertEquals does. */
    public static void untilEquals(Object expected, Supplier<?> actual) throws InterruptedException {
        if (!reached(() -> expected.equals(actual.get()))) assertEquals(expected, actual.get());
    }

    private static boolean reached(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
    }
}
