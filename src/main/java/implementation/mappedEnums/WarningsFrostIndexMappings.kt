/*
 * Two frost warning levels, index 1 and 2, matching maxIndex 2 of Warnings.Frost. Each pairs a
 * heading-plus-body long text with a short advice in extra.
 */
package implementation.mappedEnums

enum class WarningsFrostIndexMappings(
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
    Frost("Frost", "**{severity}** vor Frost", 1, 1, 1, 0, "#CA4A71", "####Es wird frostig!\nEs besteht eine {severity} vor Frost mit Temperaturen unter 0 Grad.", "Schütze empfindliche Pflanzen!", "Frost"),
    /**
     * Level 2 uses #F43D8B, the same color string that level 2 of heavy and incessant rain uses.
     */
    StrengerFrost("StrengerFrost", "**{severity}** vor strengem Frost", 2, 1, 1, 0, "#F43D8B", "####Eisige Kälte!\nEs besteht eine {severity} vor strengem Frost mit Temperaturen unter -10 Grad.", "Zieh dich **warm** an!", "Strenger Frost"),
}
