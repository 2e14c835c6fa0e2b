/*
 * Holds a single legend entry, a red "schlecht" stop with the "thumbsDown" icon and every numeric
 * field left at 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPositiveBad(
    val short: String,
    val at: Double,
    val value: String,
    val rawValue: Double,
    val color: String,
    val icon: String,
    val hint: String,
    val minThreshold: Double,
    val shownInLegend: Boolean
) {
    Bad("bad", 0.0, "schlecht", 0.0, "#B70038", "thumbsDown", "", 0.0, true)
}
