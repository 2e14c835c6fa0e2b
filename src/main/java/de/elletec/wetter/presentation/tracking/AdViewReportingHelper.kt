package de.elletec.wetter.presentation.tracking

import javax.inject.Inject

/**
 * Assumptions on [LazyList]:
 * - Once an item is loaded, items at lesser indices have already been loaded.
 * - The last known loaded item is the last visible item.
 */
class AdViewReportingHelper @Inject constructor() {

    /**
     * -1 means nothing has been reported yet, so the first call starts at index 0.
     */
    private var lastAlreadyScrolledToPosition = -1

    fun <T> reportAdViewedForLastVisiblePosition(
        contentList: List<T?>,
        lastVisibleItemPosition: Int,
        reportAdView: (T?, Int) -> Unit,
    ) {
        // Positions at or below the last reported one are skipped, so scrolling back never reports
        // again. Example: last 4, visible 7 reports 5, 6 and 7.
        if (lastAlreadyScrolledToPosition < lastVisibleItemPosition) {
            // Some or all of the positions from what has been scrolled to so far until the last
            // visible item still need to be reported, so let's go through all those items:
            for (i in lastAlreadyScrolledToPosition + 1..lastVisibleItemPosition) {
                // An index past the list end yields null instead of throwing, and that null is
                // still reported with its position.
                val item = contentList.getOrNull(i)
                // The [i] / position is also forwarded because it might be needed to report
                // if it is an advertisement.
                reportAdView(item, i)
            }
            lastAlreadyScrolledToPosition = lastVisibleItemPosition
        }
    }

    /**
     * After this, the next call reports again from index 0.
     */
    fun resetLastAlreadyScrolledToPosition() {
        lastAlreadyScrolledToPosition = -1
    }
}
