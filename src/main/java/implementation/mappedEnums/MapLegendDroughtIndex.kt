/*
 * Lists five moisture classes from wet to barren as legend stops at 0.0, 0.25, 0.5, 0.75 and 1.0,
 * each with a German label.
 */
package implementation.mappedEnums

enum class MapLegendDroughtIndex(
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
     * Uses the same five colours, in the same order, as MapLegendDroughtGenericIndex, so the two
     * legends line up stop for stop.
     */
    Wet("wet", 0.0, "nass", 0.0, "#205094", "", "", 0.0, true),
    Damp("damp", 0.25, "feucht", 0.0, "#74A9CE", "", "", 0.0, true),
    Normal("normal", 0.5, "normal", 0.0, "#F6D1A7", "", "", 0.0, true),
    Dry("dry", 0.75, "trocken", 0.0, "#DE523D", "", "", 0.0, true),
    Barren("barren", 1.0, "dürr", 0.0, "#5E0F11", "", "", 0.0, true)
}
