package de.daltalix.lib.iomb.measurements.iomb.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Processed events waiting to be sent, oldest first.
 */
public class IOMBEventCache {

    private final List<String> events = new ArrayList<>();

    public synchronized void add(String event) {
        events.add(event);
    }

    public synchronized int size() {
        return events.size();
    }

    /** Returns the cached events and empties the cache. */
    public synchronized List<String> drain() {
        List<String> drained = new ArrayList<>(events);
        events.clear();
        return drained;
    }
}
