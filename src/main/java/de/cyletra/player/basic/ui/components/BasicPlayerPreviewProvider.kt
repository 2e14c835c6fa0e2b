/*
 * Supplies Compose preview inputs as five pairs of a Boolean flag and a PlayerBasicTimestamps
 * value, with positions and durations built from Kotlin Duration values and turned into whole
 * seconds.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class BasicPlayerPreviewProvider :
    PreviewParameterProvider<Pair<Boolean, PlayerBasicTimestamps>> {
    /**
     * The cases run from under an hour to several hours, and some sit just before the end. For
     * example, 92.minutes plus 40 gives 5520 + 40 = 5560 seconds, and the last pair sets 3599 s
     * against 3601 s.
     */
    override val values: Sequence<Pair<Boolean, PlayerBasicTimestamps>> =
        sequenceOf(
            true to PlayerBasicTimestamps(
                currentPositionInSec = 9.minutes.inWholeSeconds,
                totalDurationInSec = 92.minutes.inWholeSeconds + 40,
            ),
            false to PlayerBasicTimestamps(
                currentPositionInSec = 30.seconds.inWholeSeconds,
                totalDurationInSec = 3.minutes.inWholeSeconds,
            ),
            true to PlayerBasicTimestamps(
                currentPositionInSec = 15.minutes.inWholeSeconds,
                totalDurationInSec = 15.minutes.inWholeSeconds + 20,
            ),
            false to PlayerBasicTimestamps(
                currentPositionInSec = 176.minutes.inWholeSeconds + 40,
                totalDurationInSec = 208.minutes.inWholeSeconds + 20,
            ),
            true to PlayerBasicTimestamps(
                currentPositionInSec = 59.minutes.inWholeSeconds + 59,
                totalDurationInSec = 60.minutes.inWholeSeconds + 1,
            )
        )
}
