/*
 * Lists three thunderstorm warning levels as IndexMapping constants with display texts, a hex
 * color and rank numbers. Index runs from 1 to 3 with rising strength, severity is 1 only for
 * Gewitter and 2 for the two stronger levels, and priority is 1 and onScale 0 throughout.
 */
package implementation.mappedEnums

enum class WarningsThunderStormIndexMappings(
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
     * Each text keeps the {severity} placeholder unfilled, and enumName matches the constant name.
     */
    Gewitter("Gewitter", "**{severity}** vor Gewitter", 1, 1, 1, 0, "#CA4A71", "####Es blitzt und donnert!\nEs besteht eine {severity} vor Gewittern mit Starkregen und Sturmböen.", "Meide freie Flächen und hohe Bäume!", "Gewitter"),
    StarkesGewitter("StarkesGewitter", "**{severity}** vor starkem Gewitter", 2, 2, 1, 0, "#F43D8B", "####Es kracht gewaltig!\nEs besteht eine {severity} vor starken Gewittern mit heftigem Starkregen und Hagel.", "Suche **Schutz in Gebäuden**!", "Starkes Gewitter"),
    SchweresGewitter("SchweresGewitter", "**{severity}** vor schwerem Gewitter", 3, 2, 1, 0, "#F41875", "####Unwettergefahr!\nEs besteht eine {severity} vor schweren Gewittern mit Orkanböen und großem Hagel.", "Suche **Schutz in Gebäuden**!", "Schweres Gewitter"),
}
