// Stand-in for the Yospace ad-management SDK (com.yospace.admanagement.Session), which Maven Central
// does not serve. Only what the project's observers and playback policy name.
package com.yospace.admanagement;

public class Session {

    public enum PlaybackMode {
        LIVE,
        DVRLIVE,
        VOD
    }

    private final PlaybackMode playbackMode;

    public Session(PlaybackMode playbackMode) {
        this.playbackMode = playbackMode;
    }

    public PlaybackMode getPlaybackMode() {
        return playbackMode;
    }
}
