/*
 * Lists the four snowfall warning levels as IndexMapping constants, each bundling display texts, a
 * hex color and numeric rank fields. Index climbs from 1 to 4 with the level, severity is 1 for
 * the first two levels and 2 for the last two, and every constant has priority 1 and onScale 0.
 */
package implementation.mappedEnums

/**
 * The short and long texts keep a {severity} placeholder and markdown-like ** and #### markers, so
 * whatever shows them has to fill the placeholder; enumName repeats each constant's own name.
 */
enum class WarningsSnowIndexMappings(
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
    StarkerSchneefall("StarkerSchneefall", "**{severity}** vor starkem Schneefall", 1, 1, 1, 0, "#DC93A9", "####Es schneit - und wie!\nEs besteht eine {severity} vor starkem Schneefall.", "Fahre vorsichtig und rechne mit Behinderungen!", "Starker Schneefall"),
    SehrStarkerSchneefall("SehrStarkerSchneefall", "**{severity}** vor sehr starkem Schneefall", 2, 1, 1, 0, "#CA4A71", "####Es schneit - und wie!\nEs besteht eine {severity} vor sehr starkem Schneefall mit bis zu 25 cm Neuschnee.", "Fahre vorsichtig und rechne mit Behinderungen!", "Sehr starker Schneefall"),
    ErgiebigerSchneefall("ErgiebigerSchneefall", "**{severity}** vor ergiebigem Schneefall", 3, 2, 1, 0, "#F43D8B", "####Schneechaos droht!\nEs besteht eine {severity} vor ergiebigem Schneefall mit mehr als 25 cm Neuschnee.", "Verzichte auf **unnötige Fahrten**!", "Ergiebiger Schneefall"),
    ExtremerSchneefall("ExtremerSchneefall", "**{severity}** vor extremem Schneefall", 4, 2, 1, 0, "#F41875", "####Schneechaos!\nEs besteht eine {severity} vor extrem ergiebigem Schneefall mit mehr als 40 cm Neuschnee.", "Verzichte auf **unnötige Fahrten**!", "Extremer Schneefall"),
}
