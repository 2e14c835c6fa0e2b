package tv.zenvotor.smartclientandroid.lib.smartcorefacade

/**
 * Tracking events.
 */
sealed class ZenvotorTrackerEvent(vararg tags: String) {
    /**
     * The raw tracking url (tag) that has been used as source for the event.
     */
    internal var source: String = ""

    /**
     * Associated tags to each object necessary to detect the according type.
     */
    val tags = tags.toList()

    /**
     * Builds a string representation of the event.
     *
     * @return The name of the concrete object followed by its source in parentheses.
     */
    override fun toString() = "${this::class.simpleName}($source)"

    /**
     * Holds and delivers the list of available ZenvotorTrackerEvent.
     *
     */
    companion object {
        /**
         * Order matters because tagForUrl returns the first event with a matching tag. UNKNOWN is
         * not listed, so it is only ever the fallback. An event missing from this list can never
         * be matched.
         */
        val values = listOf(
            IMPRESSION1,
            IMPRESSION2,
            IMPRESSION,
            VIEW,
            START,
            PAUSE,
            RESUME,
            PROGRESS,
            FIRST_QUARTILE,
            COMPLETE_3RD_PARTY,
            MID_POINT,
            THIRD_QUARTILE,
            COMPLETE,
            CLICK,
            MUTE,
            UNMUTE,
            SKIP,
            ERROR
        )

        /**
         * Returns the matching [ZenvotorTrackerEvent] object based on the given [url].
         *
         * @return The matching [ZenvotorTrackerEvent] object, or [UNKNOWN] if none matches.
         */
        fun tagForUrl(url: String): ZenvotorTrackerEvent {
            // Each tag is compiled as a regex and may match anywhere in the url. A tag with regex
            // metacharacters is not taken literally, which is why SKIP escapes its '='. Most tags
            // end in '&', so a value at the very end of the url, as in "...&e=start", does not
            // match.
            return (values.firstOrNull { event ->
                event.tags.any { tag -> tag.toRegex().containsMatchIn(url) }
            } ?: UNKNOWN).apply {
                // Events are singletons, so source is shared by every caller and holds whatever
                // url was matched last for that event.
                source = url
            }
        }

        /**
         * Represents the first impression tracking.
         *
         */
        object IMPRESSION1 : ZenvotorTrackerEvent("=impression1&")

        /**
         * Represents the second impression tracking.
         *
         */
        object IMPRESSION2 : ZenvotorTrackerEvent("=impression2&")

        /**
         * Represents the impression tracking.
         *
         */
        object IMPRESSION : ZenvotorTrackerEvent("=imp&")

        /**
         * Defines the tracking associated with first view of an ad element.
         */
        object VIEW : ZenvotorTrackerEvent("=view&")

        /**
         * Defines the tracking associated with the start of the ad.
         *
         */
        object START : ZenvotorTrackerEvent("=start&")

        /**
         * Defines the tracking that an ad was regularly paused.
         *
         */
        object PAUSE : ZenvotorTrackerEvent("=pause&")

        /**
         * Defines the tracking that an ad was regularly resumed.
         *
         */
        object RESUME : ZenvotorTrackerEvent("=resume&")

        /**
         * Defines the tracking of the ad at the first quartile of the ad run duration .
         *
         */
        object FIRST_QUARTILE : ZenvotorTrackerEvent("=firstQuartile&", "=firstq&")

        /**
         * Defines the tracking of the ad at the second quartile (i.e. 50%) of the ad run duration.
         *
         */
        object MID_POINT : ZenvotorTrackerEvent("=midpoint&")

        /**
         * Defines the tracking of the ad at the third quartile of the ad run duration.
         *
         */
        object THIRD_QUARTILE : ZenvotorTrackerEvent("=thirdQuartile&", "=thirdq&")

        /**
         * Defines the progress tracking.
         *
         */
        object PROGRESS : ZenvotorTrackerEvent("=progress")
        /**
         * Defines the tracking of the ad at the end of the ad run duration.
         *
         */
        object COMPLETE : ZenvotorTrackerEvent("=complete&")

        /**
         * Defines the third party tracking of the ad at the end of the ad run duration.
         *
         */
        object COMPLETE_3RD_PARTY : ZenvotorTrackerEvent("=complete3rdparty&")

        /**
         * This matches only the exact value "cli" followed by '&'. "=click&" does not match.
         */
        object CLICK : ZenvotorTrackerEvent("=cli&")

        /**
         * Defines the tracking that an ad was muted during ad playback.
         *
         */
        object MUTE : ZenvotorTrackerEvent("=mute&")

        /**
         * Defines the tracking that an ad was unmuted during ad playback.
         *
         */
        object UNMUTE : ZenvotorTrackerEvent("=unmute&")

        /**
         * Defines the tracking that the video player allowed the viewer to skip the ad.
         *
         */
        object SKIP : ZenvotorTrackerEvent("\\=skip&")

        /**
         * Represents an error that occurred during the ad playback.
         *
         */
        object ERROR : ZenvotorTrackerEvent("=error&")

        /**
         * Represents an unknown tracking element.
         *
         */
        object UNKNOWN : ZenvotorTrackerEvent()
    }
}
