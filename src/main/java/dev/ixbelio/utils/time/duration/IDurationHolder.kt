package dev.ixbelio.utils.time.duration

/**
 * Holds an amount of time as milliseconds.
 */
interface IDurationHolder {
    val millis: Long

    /**
     * False only for exactly zero milliseconds; a negative remainder counts as not zero.
     */
    val notZero: Boolean
        get() = millis != 0L
}
