package dev.ixbelio.utils.time.duration

/**
 * Provides an interface for Durations which can be compared.
 */
interface IDurationHolderComparator : Comparator<IDurationHolder>, IDurationHolder, Comparable<IDurationHolder> {

    /**
     * The order depends only on millis, and the result is always -1, 0 or 1.
     */
    override fun compare(first: IDurationHolder, second: IDurationHolder): Int {
        return when {
            first.millis < second.millis -> -1
            first.millis == second.millis -> 0
            else -> 1
        }
    }

    override fun compareTo(other: IDurationHolder): Int {
        return compare(this, other)
    }

    /**
     * Compare the duration's milliseconds with another durations milliseconds.
     * @param other   the milliseconds of another duration
     * @return        -1 = this < other; 0 = this == other; 1 = this > other
     */
    fun compareTo(other: Number): Int {
        return when {
            // other is truncated by toLong, so 1500 ms compared with 1500.9 gives 0.
            millis < other.toLong() -> -1
            millis == other.toLong() -> 0
            else -> 1
        }
    }
}
