package interfaces

/**
 * Interface for profile-related functionality
 */
interface ProfileInterfaceCommon {
    /**
     * Returns a Polle description based on a threshold
     * @param threshold The threshold value
     * @return A Polle object with color, text color, text, and icon
     */
    @Throws(Exception::class)
    fun getPolle(threshold: Double): Polle

    /**
     * Returns a thumb based on a threshold
     * @param threshold The threshold value
     * @return The thumb as a string
     */
    @Throws(Exception::class)
    fun getThumb(threshold: Double): String
}
