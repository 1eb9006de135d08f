/*
 * Sleeps without a checked exception; on interruption it restores the thread's interrupt flag so
 * callers can still see it.
 */
package com.hh.frame.common.util;

public class SleepUtil {

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void sleep100() {
        sleep(100);
    }
}
