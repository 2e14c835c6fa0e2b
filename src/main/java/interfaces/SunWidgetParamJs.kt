/*
 * Array-based twin of SunWidgetParam. Arrays compare by reference, so equals and hashCode are
 * written by hand.
 */
package interfaces

data class SunWidgetParamJs(
    val sunrise: String?,
    val sunset: String?,
    val dayDiff: Int,
    val hourly: Array<SunHourly>
) {
    // Compares the hourly array by content instead of by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass) return false

        other as SunWidgetParamJs

        if (sunrise != other.sunrise) return false
        if (sunset != other.sunset) return false
        if (dayDiff != other.dayDiff) return false
        // Uses SunHourly's data-class equals for each element, so identical samples held in
        // separate arrays still match.
        if (!hourly.contentEquals(other.hourly)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sunrise?.hashCode() ?: 0
        result = 31 * result + (sunset?.hashCode() ?: 0)
        result = 31 * result + dayDiff
        // Using contentHashCode keeps hashCode consistent with the content-based equals above.
        result = 31 * result + hourly.contentHashCode()
        return result
    }
}
