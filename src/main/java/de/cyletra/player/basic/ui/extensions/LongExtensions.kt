/*
 * Turns a count of seconds into a zero-padded clock string, dropping the hour part below one hour,
 * and maps negative values to null.
 */
package de.cyletra.player.basic.ui.extensions

import java.util.concurrent.TimeUnit

fun Long.withLeadingZero() = String.format("%02d", this)

fun Long.toFormattedTime(): String {
    return if (this <= 0) {
        "00:00"
    } else {
        val hours = TimeUnit.SECONDS.toHours(this)
        val minutes = (TimeUnit.SECONDS.toMinutes(this) - hours * 60).withLeadingZero()
        // For example, 3725 gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, so
        // "01:02:05".
        val seconds = (TimeUnit.SECONDS.toSeconds(this) - TimeUnit.SECONDS.toMinutes(this) * 60).withLeadingZero()
        buildString {
            if (hours > 0) {
                append(hours.withLeadingZero(), ":")
            }
            append(minutes, ":")
            append(seconds)
        }
    }
}

fun Long.nullIfNegative() = if (this < 0) null else this
