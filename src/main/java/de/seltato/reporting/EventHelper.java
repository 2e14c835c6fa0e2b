package de.seltato.reporting;

import java.util.Locale;

import de.daltalix.lib.IOLEvent;

/**
 * Builds measurement events from their names, e.g. "video.play" or "view.appeared".
 */
public final class EventHelper {

    public static final String VIEW_APPEARED = "view.appeared";
    public static final String VIEW_REFRESHED = "view.refreshed";

    private EventHelper() {
    }

    /**
     * @param eventName "type.state", in any case
     * @param category  the category (code) the event is counted under
     * @param comment   a description of the event
     * @return the event of that name
     * @throws IllegalArgumentException if the name is not of the form "type.state"
     */
    public static IOLEvent getIOLEventFromString(String eventName, String category, String comment) {
        String name = eventName.trim().toLowerCase(Locale.ROOT);
        String[] parts = name.split("\\.");
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            throw new IllegalArgumentException("not an event name: " + eventName);
        }
        return new IOLEvent(name, category, comment);
    }
}
