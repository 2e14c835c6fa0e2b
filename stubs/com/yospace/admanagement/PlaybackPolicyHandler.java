// Stand-in for the Yospace ad-management SDK (com.yospace.admanagement.PlaybackPolicyHandler), which
// Maven Central does not serve. The playback rules a player asks before pausing, skipping or seeking.
package com.yospace.admanagement;

import java.util.List;

public interface PlaybackPolicyHandler {

    boolean canPause(long playhead, List<AdBreak> timeline);

    /** -1 if the current advert cannot be skipped, else milliseconds until it can. */
    int canSkip(long playhead, List<AdBreak> timeline, long duration);

    long willSeekTo(long position, List<AdBreak> timeline, long playhead);

    void setPlaybackMode(Session.PlaybackMode mode);

    boolean canChangeVolume(boolean mute, long playhead, List<AdBreak> timeline);

    boolean canClickThrough(String url, long playhead, List<AdBreak> timeline);

    boolean canResize(boolean fullScreen, long playhead, List<AdBreak> timeline);

    boolean canResizeCreative(boolean expand, long playhead, List<AdBreak> timeline);

    boolean canStop(long playhead, List<AdBreak> timeline);

    void didSkip(long from, long to, List<AdBreak> timeline);

    void didSeek(long from, long to, List<AdBreak> timeline);
}
