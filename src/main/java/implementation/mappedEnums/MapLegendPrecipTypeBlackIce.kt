/*
 * One legend entry, BlackIce, with key blackIce, a German label and a hex color; its icon and hint
 * are empty and at is 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPrecipTypeBlackIce(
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
    BlackIce(
        "blackIce",
        0.0,
        "Blitzeis",
        0.0,
        "#F40F70",
        "",
        "",
        0.0,
        true
    );
}
