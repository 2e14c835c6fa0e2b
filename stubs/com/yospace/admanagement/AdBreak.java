// Stand-in for the Yospace ad-management SDK (com.yospace.admanagement.AdBreak), which Maven Central
// does not serve. An ad break on the timeline; active until played or skipped.
package com.yospace.admanagement;

import java.util.ArrayList;
import java.util.List;

public class AdBreak {

    private final String identifier;
    private final long start;
    private final long duration;
    private final List<Advert> adverts;
    private boolean active = true;

    public AdBreak(String identifier, long start, long duration, List<Advert> adverts) {
        this.identifier = identifier;
        this.start = start;
        this.duration = duration;
        this.adverts = new ArrayList<>(adverts);
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getStart() {
        return start;
    }

    public long getDuration() {
        return duration;
    }

    public List<Advert> getAdverts() {
        return adverts;
    }

    public boolean isActive() {
        return active;
    }

    /** Marks the break and its adverts as played. */
    public void setInactive() {
        active = false;
        for (Advert advert : adverts) {
            advert.setInactive();
        }
    }
}
