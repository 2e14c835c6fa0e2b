/*
 * Holds the single fog warning level as one IndexMapping entry with its texts, color and ranks.
 */
package implementation.mappedEnums

enum class WarningsFogIndexMappings(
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
     * Index 1 is the only level, matching maxIndex 1 of Warnings.Fog; {severity} stays a
     * placeholder in short and long.
     */
    Nebel("Nebel", "**{severity}** vor dichtem Nebel", 1, 1, 1, 0, "#CA4A71", "####Kaum Sicht!\nEs besteht eine {severity} vor dichtem Nebel mit Sichtweiten unter 150 m.", "Fahre mit Licht und **Abstand**!", "Nebel"),
}
