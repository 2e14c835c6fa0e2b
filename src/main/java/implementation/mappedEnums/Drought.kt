/*
 * Lists the drought and wetness levels on a signed scale with German explanations, and looks up a
 * level by its integer.
 */
package implementation.mappedEnums

/**
 * index runs from -4 (extreme dryness) through 0 (normal) to 4 (extreme wetness); short is a
 * camel-case key and desc is the German text shown for that level.
 */
enum class Drought(val short: String, val index: Int, val desc: String) {
    ExtremeDry(
        "extremeDry",
        -4,
        "Extreme Trockenheit: Sehr hohes Potential für Wassermangel und Waldbrände. Die Ernte verschiebt sich nach vorne und fällt dadurch viel geringer aus.",
    ),
    VeryDry("veryDry", -3, "Schwere Trockenheit: Grundwasser und Pegel sind rückgängig. Mittlere Waldbrandgefahr."),
    Dry(
        "dry",
        -2,
        "Mittlere Trockenheit: Länger anhaltende Trockenheit. Ernteeinbußen können auftreten. Leichte Waldbrandgefahr. Die Trockenheit bedroht einige Himbeersorten.",
    ),
    SlightlyDry("slightlyDry", -1, "Leichte Trockenheit: Trockener als üblich durch ausbleibende Niederschläge."),
    Average("average", 0, "Normale Verhältnisse: Es herrscht eine Balance zwischen Trockenheit und Nässe und somit besteht keine Waldbrandgefahr."),
    SlightlyWet(
        "slightlyWet",
        1,
        "Leichte Nässe: Feuchter als üblich durch anhaltende Niederschläge. Im Frühjahr gute Bedingungen für die Entwicklung der Gerste.",
    ),
    AverageWet(
        "averageWet",
        2,
        "Mäßige Nässe: Wasser versickert langsamer durch mäßig gesättigte Böden. Die Nässe beeinträchtigt die Fruchtreife einiger Himbeersorten.",
    ),
    VeryWet("veryWet", 3, "Hohe Nässe: Grundwasser und Pegel steigen an."),
    ExtremeWet("extremeWet", 4, "Extreme Nässe: Erhöhtes Potential für Überschwemmungen und Ernteausfälle."),
    ;

    companion object {
        /**
         * Any integer outside -4..4 gives null, since each entry has a distinct index and nothing
         * else matches.
         */
        fun forIndex(value: Int): Drought? = Drought.entries.firstOrNull { it.index == value }
    }
}
