/*
 * Lists two UV radiation warning levels as IndexMapping constants. Index is 1 for high and 2 for
 * extreme, but both share severity 1, priority 1 and onScale 0, so only index, the texts and the
 * color tell them apart.
 */
package implementation.mappedEnums

enum class WarningsUvIndexMappings(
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
    HoheUvStrahlung("HoheUvStrahlung", "**{severity}** vor hoher UV-Strahlung", 1, 1, 1, 0, "#CA4A71", "####Sonnenbrandgefahr!\nEs besteht eine {severity} vor hoher UV-Strahlung mit einem UV-Index von 8 bis 10.", "Nutze Sonnenschutz!", "UV-Strahlung"),
    ExtremeUvStrahlung("ExtremeUvStrahlung", "**{severity}** vor extremer UV-Strahlung", 2, 1, 1, 0, "#F41875", "####Sonnenbrandgefahr!\nEs besteht eine {severity} vor extremer UV-Strahlung mit einem UV-Index ab 11.", "Meide die **Mittagssonne**!", "Extreme UV-Strahlung"),
}
