// Stands in for the Zenvotor ad SDK's bridge to its ad core (tv.zenvotor.smartclientandroid, not
// served): the core, which would run the ad server's script, is not here; the bridge keeps the
// last event it was given.
package tv.zenvotor.smartclientandroid.lib.smartcorefacade;

import tv.zenvotor.smartclientandroid.lib.dto.SxEventType;

public class SmartCoreFacade {
    private volatile SxEventType eventType;

    public SxEventType getEventType() {
        return eventType;
    }

    public void setEventType(SxEventType eventType) {
        this.eventType = eventType;
    }
}
