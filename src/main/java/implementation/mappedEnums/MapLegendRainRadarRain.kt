/*
 * Three rain-intensity legend entries, each with a German label, a hex color and a
 * millimetre-range hint. Their values match MapLegendPrecipRain entry for entry.
 */
package implementation.mappedEnums

enum class MapLegendRainRadarRain(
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
     * Declared from strongest to lightest, so ordinal runs opposite to at: Strong is at 1.0,
     * Medium at 0.25 and Light at 0.0.
     */
    Strong(
        "strong",
        1.0,
        "stark",
        0.0,
        "#000FB7",
        "",
        "1 bis 4mm",
        0.0,
        true
    ),
    Medium(
        "medium",
        0.25,
        "mäßig",
        0.0,
        "#1595FA",
        "",
        "0,4 bis 1mm",
        0.0,
        true
    ),
    Light(
        "light",
        0.0,
        "leicht",
        0.0,
        "#4BE7FC",
        "",
        "0,1 bis 0,4mm",
        0.0,
        true
    );
}
