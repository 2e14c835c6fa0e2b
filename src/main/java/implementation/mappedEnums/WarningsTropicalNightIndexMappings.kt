/*
 * Supplies the single tropical-night warning entry, filling every IndexMapping property with
 * display texts, hex color and numeric ranking fields.
 */
package implementation.mappedEnums

enum class WarningsTropicalNightIndexMappings(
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
     * Severity is 0 here, while the forest-fire entry uses 1. The short and long texts keep a
     * literal {severity} token.
     */
    TropischeNacht("TropischeNacht", "**{severity}** vor tropischer Nacht", 1, 0, 1, 0, "#691502", "#### Es besteht eine {severity} vor einer tropischen Nacht mit Tiefsttemperaturen von unangenehmen 20 Grad.", "", "Tropische Nacht"),
}
