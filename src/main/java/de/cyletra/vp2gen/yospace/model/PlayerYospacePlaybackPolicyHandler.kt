package de.cyletra.vp2gen.yospace.model

import com.yospace.admanagement.AdBreak
import com.yospace.admanagement.Advert
import com.yospace.admanagement.PlaybackPolicyHandler
import com.yospace.admanagement.Session

/**
 * Playback policy for the ad session. In LIVE mode pausing, skipping and seeking are refused. In
 * other modes a seek may not pass an active (unplayed) ad break.
 */
class PlayerYospacePlaybackPolicyHandler : PlaybackPolicyHandler {

    /**
     * Starts as LIVE, so pause, skip and seek stay refused until setPlaybackMode sets another
     * mode.
     */
    private var playbackMode = Session.PlaybackMode.LIVE

    /**
     * Whether the playback can be paused.
     *
     * @param playhead The current playhead position
     * @param timeline The ad timeline
     * @return Whether the playback can be paused. true if it can be paused, and false otherwise.
     */
    override fun canPause(playhead: Long, timeline: MutableList<AdBreak>?): Boolean {

        return playbackMode != Session.PlaybackMode.LIVE
    }

    /**
     * If the playhead position is within an advert and the advert has skipping enabled this method computes the time
     * remaining, in milliseconds, to before skipping is allowed.
     *
     * @param playhead The current playhead position
     * @param timeline The ad timeline
     * @param duration The total duration of the video at the time of the method call
     * @return -1 if user cannot skip else number of milliseconds before a user can skip the current advert.
     */
    override fun canSkip(playhead: Long, timeline: MutableList<AdBreak>, duration: Long): Int {
        if (playbackMode == Session.PlaybackMode.LIVE) {
            return -1
        }

        var rc = -1L
        val advert = isInAdvert(playhead, timeline)

        if (null != advert) {
            val skip = advert.skipOffset

            // A skip offset of -1 marks the advert as not skippable, so the result stays -1.
            if (-1L != skip) {
                // An inactive (already played) advert can be skipped at once. Otherwise the wait
                // counts from the advert start and is clamped at 0. For example, start 10000,
                // offset 5000 and playhead 12000 give 3000 ms. Other negative offsets are returned
                // unchanged.
                rc = if (!advert.isActive) 0L
                else if (skip >= 0L) Math.max(0, advert.start + skip - playhead) else skip
            }
        }

        return rc.toInt()
    }

    /**
     * When a seek is requested this method is issued in order to determine the position to which
     * playback should jump.
     *
     * @param position The desired seek position in milliseconds
     * @param timeline The ad timeline
     * @param playhead The current playhead position.
     * @return The position, in milliseconds, to which playback should be seeked
     */
    override fun willSeekTo(position: Long, timeline: MutableList<AdBreak>, playhead: Long): Long {
        if (playbackMode == Session.PlaybackMode.LIVE) {
            return playhead
        }

        // Cannot seek while in an active ad break
        if (isInActiveBreak(playhead, timeline) != null) return playhead

        // Determine first active ad break prior to seek point
        val ab = firstActiveBreakPriorTo(position, timeline)
        // Any active break starting before the target counts, including one behind the playhead.
        // The first one in timeline order wins, and playback lands at its start.
        if (null != ab) return ab.start

        // Valid seek as not passing an unplayed ad break
        return position
    }

    /**
     * Sets the playback mode.
     *
     * @param mode The playback mode
     */
    override fun setPlaybackMode(mode: Session.PlaybackMode) {
        playbackMode = mode
    }

    /**
     * These actions are allowed in every mode and at every position.
     */
    override fun canChangeVolume(mute: Boolean, playhead: Long, timeline: MutableList<AdBreak>?): Boolean {
        return true
    }

    override fun canClickThrough(url: String?, playhead: Long, timeline: MutableList<AdBreak>?): Boolean {
        return true
    }

    override fun canResize(fullScreen: Boolean, playhead: Long, timeline: MutableList<AdBreak>?): Boolean {
        return true
    }

    override fun canResizeCreative(expand: Boolean, playhead: Long, timeline: MutableList<AdBreak>?): Boolean {
        return true
    }

    override fun canStop(playhead: Long, timeline: MutableList<AdBreak>?): Boolean {
        return true
    }

    /**
     * didSkip
     * This method should be invoked when the viewer has skipped an advert. It is handled like a seek
     * from the skip start point to the skip end point.
     *
     * @param from Start skipping point
     * @param to End skipping point
     * @param timeline The ad timeline
     */
    override fun didSkip(from: Long, to: Long, timeline: MutableList<AdBreak>) {
        // A skip counts as a seek, so breaks fully skipped over become inactive.
        didSeek(from, to, timeline)
    }

    /**
     * didSeek
     * This method should be invoked whenever a user seeks through the stream.
     * Outside of live playback, a forward seek sets all active ad breaks lying completely
     * between the start point and the seeked to point as inactive.
     *
     * @param from Start seeking point
     * @param to End seeking point
     * @param timeline The ad timeline
     */
    override fun didSeek(from: Long, to: Long, timeline: MutableList<AdBreak>) {
        // Backward seeks and LIVE mode leave every break's state unchanged.
        if (playbackMode != Session.PlaybackMode.LIVE && from < to) {
            setInactiveAllAdBreaksBetween(from, to, timeline)
        }
    }

    /**
     * Ranges are half-open, [start, start + duration). Only adverts of the first break containing
     * the playhead are searched.
     */
    private fun isInAdvert(playhead: Long, timeline: MutableList<AdBreak>): Advert? {
        var rc: Advert? = null

        iterBreak@ for (ab in timeline) {
            if (ab.start <= playhead && playhead < (ab.start + ab.duration)) {
                for (a in ab.adverts) {
                    if (a.start <= playhead && playhead < (a.start + a.duration)) {
                        rc = a

                        break@iterBreak
                    }
                }
            }
        }

        return rc
    }

    /**
     * Finds the ad break at the given playhead position and returns it if it is active.
     *
     * @param playhead The current playhead position.
     * @param timeline The ad timeline
     * @return The ad break at the given playhead position or 'null' if it cannot be found or is inactive
     */
    fun isInActiveBreak(playhead: Long, timeline: MutableList<AdBreak>): AdBreak? {
        // Only the first break containing the playhead is checked. If it is inactive, the result
        // is null even if a later break also contains the playhead.
        timeline.forEach {
            if (it.start <= playhead && playhead < (it.start + it.duration)) {
                if (it.isActive) return it

                return@isInActiveBreak null
            }
        }

        return null
    }

    private fun firstActiveBreakPriorTo(position: Long, timeline: MutableList<AdBreak>): AdBreak? {
        var rc: AdBreak? = null

        timeline.forEach {
            if (it.start < position && it.isActive) {
                rc = it

                return@firstActiveBreakPriorTo rc
            }
        }

        return rc
    }

    private fun setInactiveAllAdBreaksBetween(start: Long, end: Long, timeline: MutableList<AdBreak>) {
        timeline.forEach {
            // Only breaks lying wholly inside [start, end] are deactivated. For example, a seek
            // from 0 to 60000 deactivates a break at 30000–45000 but not one at 55000–70000.
            if (it.isActive && it.start >= start && (it.start + it.duration) <= end) it.setInactive()
        }
    }
}
