/*
 * The two slippery-road warning levels, index 1 and 2, matching maxIndex 2 of
 * Warnings.SlipperyRoad.
 */
package implementation.mappedEnums

enum class WarningsSlipperyRoadIndexMappings(
    override val enumName: String,
    override val short: String,
    override val index: Int,
    override val severity: Int,
    override val priority: Int,
    override val onScale: Int,
    override val color: String,
    override val long: String,
    override val extra: String,
    override val veryShort: String,
) : IndexMapping {
    Glaette("Glaette", "**{severity}** vor Glätte", 1, 1, 1, 0, "#CA4A71", "####Rutschgefahr!\nEs besteht eine {severity} vor Glätte durch überfrierende Nässe oder Schnee.", "Fahre vorsichtig!", "Glätte"),
    /**
     * This top level goes straight to color #F41875 and skips #F43D8B, the string that level 2 of
     * frost and the rain categories uses.
     */
    Glatteis("Glatteis", "**{severity}** vor Glatteis", 2, 2, 1, 0, "#F41875", "####Spiegelglatt!\nEs besteht eine {severity} vor Glatteis durch gefrierenden Regen.", "Verzichte auf **unnötige Fahrten**!", "Glatteis"),
}
