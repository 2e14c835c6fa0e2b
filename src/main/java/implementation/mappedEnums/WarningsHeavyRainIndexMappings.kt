/*
 * Three heavy-rain levels matching maxIndex 3 of Warnings.HeavyRain, one entry per index with its
 * own severity, color and texts. Every entry has priority 1 and onScale 0.
 */
package implementation.mappedEnums

enum class WarningsHeavyRainIndexMappings(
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
    /**
     * #CA4A71 is the color string of level 1 in every warning category.
     */
    Starkregen("Starkregen", "**{severity}** vor Starkregen", 1, 1, 1, 0, "#CA4A71", "####Land unter!\nEs besteht eine {severity} vor Starkregen mit 15 bis 25 l/m² in einer Stunde.", "Meide Unterführungen und Keller!", "Starkregen"),
    HeftigerStarkregen("HeftigerStarkregen", "**{severity}** vor heftigem Starkregen", 2, 2, 1, 0, "#F43D8B", "####Land unter!\nEs besteht eine {severity} vor heftigem Starkregen mit 25 bis 40 l/m² in einer Stunde.", "Meide Unterführungen und Keller!", "Heftiger Starkregen"),
    /**
     * Index 3 keeps severity 2, the same as index 2, so only index tells the two top levels apart.
     * Its extra also bolds a different span than the lower levels.
     */
    ExtremHeftigerStarkregen("ExtremHeftigerStarkregen", "**{severity}** vor extrem heftigem Starkregen", 3, 2, 1, 0, "#F41875", "####Überflutungsgefahr!\nEs besteht eine {severity} vor extrem heftigem Starkregen mit mehr als 40 l/m² in einer Stunde.", "Meide **Unterführungen und Keller**!", "Extremer Starkregen"),
}
