/*
 * Three incessant-rain levels matching maxIndex 3 of Warnings.IncessantRain. The rain amounts and
 * periods live only in the long text, while index, severity, priority and onScale carry the
 * numbers.
 */
package implementation.mappedEnums

enum class WarningsIncessantRainIndexMappings(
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
    Dauerregen("Dauerregen", "**{severity}** vor Dauerregen", 1, 1, 1, 0, "#CA4A71", "####Es hört nicht auf!\nEs besteht eine {severity} vor Dauerregen mit 25 bis 40 l/m² in 12 Stunden.", "Achte auf steigende Pegel!", "Dauerregen"),
    /**
     * Level 2 shares its heading line and extra advice with level 1; only index, severity, color
     * and wording of the body differ.
     */
    ErgiebigerDauerregen("ErgiebigerDauerregen", "**{severity}** vor ergiebigem Dauerregen", 2, 2, 1, 0, "#F43D8B", "####Es hört nicht auf!\nEs besteht eine {severity} vor ergiebigem Dauerregen mit 40 bis 70 l/m² in 24 Stunden.", "Achte auf steigende Pegel!", "Ergiebiger Dauerregen"),
    /**
     * As with heavy rain, index 3 has the same severity 2 as index 2 and takes color #F41875. Its
     * heading and extra differ from the lower levels.
     */
    ExtremErgiebigerDauerregen("ExtremErgiebigerDauerregen", "**{severity}** vor extrem ergiebigem Dauerregen", 3, 2, 1, 0, "#F41875", "####Hochwassergefahr!\nEs besteht eine {severity} vor extrem ergiebigem Dauerregen mit mehr als 70 l/m² in 24 Stunden.", "Meide **Ufer und Keller**!", "Extremer Dauerregen"),
}
