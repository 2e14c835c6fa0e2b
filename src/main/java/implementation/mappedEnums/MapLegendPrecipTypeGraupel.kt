/*
 * One legend entry, Graupel, with key graupel, a German label and a hex color; its icon and hint
 * are empty, at 0.0.
 */
package implementation.mappedEnums

enum class MapLegendPrecipTypeGraupel(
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
    Graupel(
        "graupel",
        0.0,
        "Graupel",
        0.0,
        "#FA8E15",
        "",
        "",
        0.0,
        true
    );
}
