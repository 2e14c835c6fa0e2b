/*
 * Defines three favourable levels from "akzeptabel" to "sehr gut" at positions 0.0, 0.5 and 1.0.
 */
package implementation.mappedEnums

enum class MapLegendPositiveHours(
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
     * minThreshold climbs 0.6, 0.8, 0.95 with the level, and the two better levels share
     * "thumbsUp".
     */
    Ok("ok", 0.0, "akzeptabel", 0.0, "#FA8E15", "thumbsOk", "", 0.6, true),
    Good("good", 0.5, "gut", 0.0, "#F7CE5D", "thumbsUp", "", 0.8, true),
    VeryGood("veryGood", 1.0, "sehr gut", 0.0, "#00C489", "thumbsUp", "", 0.95, true)
}
