@file:JvmName("IDurationHolderKt")

package dev.ixbelio.utils.time.duration

/**
 * Find the duration with the smallest amount of milliseconds.
 * @return          the smallest duration or null if the list is empty
 */
fun <T: IDurationHolder> List<T>.oldest() = minByOrNull { it.millis }

/**
 * Find the duration with the largest amount of milliseconds.
 * @return          the largest duration or null if the list is empty
 */
fun <T: IDurationHolder> List<T>.latest() = maxByOrNull { it.millis }

/**
 * Sort the list of durations ascending by their milliseconds.
 * @return          sorted list of durations
 */
fun <T: IDurationHolder> List<T>.sort() = sortedBy { it.millis }

/**
 * Sort the list of durations descending by their milliseconds.
 * @return          sorted list of durations
 */
fun <T: IDurationHolder> List<T>.sortDesc() = sortedByDescending { it.millis }
