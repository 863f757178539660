/*
 * Both helpers drain the Robolectric main looper in steps of 20 ms, so main-thread callbacks
 * posted by background work get run. until checks its condition after each drain and gives up with
 * an AssertionError after 1000 rounds, at least 20 s. settle just keeps draining for the given
 * time.
 */
package com.brinetia.typhoontracker;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * AsyncTasks and IntentServices run on real threads under Robolectric: these idle the main looper while they work.
 */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This last drain runs even when millis is 0, so settle(0) flushes the queued main-thread
        // work once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
