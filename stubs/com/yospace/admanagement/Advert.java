// Stand-in for the Yospace ad-management SDK (com.yospace.admanagement.Advert), which Maven Central
// does not serve. One advert of an ad break; times in milliseconds, skipOffset -1 = not skippable.
package com.yospace.admanagement;

public class Advert {

    private final long start;
    private final long duration;
    private final long skipOffset;
    private boolean active = true;

    public Advert(long start, long duration, long skipOffset) {
        this.start = start;
        this.duration = duration;
        this.skipOffset = skipOffset;
    }

    public long getStart() {
        return start;
    }

    public long getDuration() {
        return duration;
    }

    public long getSkipOffset() {
        return skipOffset;
    }

    public boolean isActive() {
        return active;
    }

    public void setInactive() {
        active = false;
    }
}
