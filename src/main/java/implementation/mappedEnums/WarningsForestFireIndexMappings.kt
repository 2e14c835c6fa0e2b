/*
 * Supplies the single forest-fire warning entry, filling every IndexMapping property with display
 * texts, hex color and numeric ranking fields.
 */
package implementation.mappedEnums

enum class WarningsForestFireIndexMappings(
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
     * The short and long texts keep a literal {severity} token and markdown markers (** and ####).
     * The extra field carries an advice sentence.
     */
    Waldbrandgefahr("Waldbrandgefahr", "**{severity}** vor Waldbrand", 1, 1, 1, 0, "#F64343", "#### Es besteht eine {severity} vor hohem Waldbrandrisiko aufgrund ausbleibender Niederschläge.", "Vermeide offene Feuer!", "Waldbrandgefahr"),
}
