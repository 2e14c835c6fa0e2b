/*
 * Lists three wind gust warning levels as IndexMapping constants with display texts, hex colors
 * and rank numbers. Index rises from 1 to 3 with gust speed, severity is 1 for Sturmboeen and 2
 * for the two stronger levels, and priority and onScale stay 1 and 0.
 */
package implementation.mappedEnums

enum class WarningsWindIndexMappings(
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
     * The short and long texts carry a {severity} placeholder that is left unfilled here.
     */
    Sturmboeen("Sturmboeen", "**{severity}** vor Sturmböen", 1, 1, 1, 0, "#CA4A71", "####Vorsicht!\nEs besteht eine {severity} vor Sturmböen mit Geschwindigkeiten von 65 bis 89 km/h!", "Sichere lose Gegenstände im Freien!", "Sturmböen"),
    OrkanartigeBoeen("OrkanartigeBoeen", "**{severity}** vor orkanartigen Böen", 2, 2, 1, 0, "#F43D8B", "####Vorsicht!\nEs besteht eine {severity} vor orkanartigen Böen mit Geschwindigkeiten von 90 bis 119 km/h!", "Meide Aufenthalte im Freien, besonders in Wäldern!", "Orkanartige Böen"),
    Orkanboeen("Orkanboeen", "**{severity}** vor Orkanböen", 3, 2, 1, 0, "#F41875", "####Lebensgefahr!\nEs besteht eine {severity} vor Orkanböen mit Geschwindigkeiten ab 120 km/h!", "Bleib in Gebäuden und **meide Fenster**!", "Orkanböen"),
}
