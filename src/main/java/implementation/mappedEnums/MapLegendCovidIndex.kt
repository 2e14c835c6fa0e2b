/*
 * Defines the stops of a legend whose labels are durations, each pairing a key, a position, a
 * display text, a numeric hour value and a hex colour.
 */
package implementation.mappedEnums

enum class MapLegendCovidIndex(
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
    /**
     * Positions rise by 0.2 from 0.0 to 1.0 over six entries, and rawValue is the label in hours,
     * so "1h 30m" is 1.5; icon, hint and minThreshold are unset throughout.
     */
    None("none", 0.0, "0m", 0.0, "#07385A", "", "", 0.0, true),
    One("one", 0.2, "1h", 1.0, "#1C6293", "", "", 0.0, true),
    OneAndHalf("oneAndHalf", 0.4, "1h 30m", 1.5, "#3CC5DD", "", "", 0.0, true),
    Two("two", 0.6, "2h", 2.0, "#47CB74", "", "", 0.0, true),
    TwoAndHalf("twoAndHalf", 0.8, "2h 30m", 2.5, "#F8C200", "", "", 0.0, true),
    Three("three", 1.0, "> 3h", 3.0, "#931B00", "", "", 0.0, true)
}
