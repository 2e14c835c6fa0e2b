package de.daltalix.lib.iomb.util;

/**
 * The time events are stamped with, in epoch milliseconds.
 */
public class TimeStamper {

    public long now() {
        return System.currentTimeMillis();
    }
}
