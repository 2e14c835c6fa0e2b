/*
 * Five likelihood legend entries, each pairing a lowercase key with a German label, a hex color, a
 * hint and an at position. They are declared in rising at order from 0.0 to 1.0 in steps of 0.25,
 * so ordinal and at grow together. Every entry has an empty icon, rawValue and minThreshold of
 * 0.0, and shownInLegend true.
 */
package implementation.mappedEnums

enum class MapLegendPossibilityInvertedIndex(
    val short: String,
    val at: Double,
    val value: String,
    val rawValue: Double,
    val color: String,
    val icon: String,
    val hint: String,
    val minThreshold: Double,
    val shownInLegend: Boolean
) {
    /**
     * Unlikely is the only entry here with an empty hint.
     */
    Unlikely(
        "unlikely",
        0.0,
        "unwahrscheinlich",
        0.0,
        "#002F6F",
        "",
        "",
        0.0,
        true
    ),
    Medium(
        "medium",
        0.25,
        "mittelmäßig",
        0.0,
        "#005FAC",
        "",
        "50%",
        0.0,
        true
    ),
    Likely(
        "likely",
        0.5,
        "ganz gut",
        0.0,
        "#008BC6",
        "",
        "65%",
        0.0,
        true
    ),
    High(
        "high",
        0.75,
        "hoch",
        0.0,
        "#50ACD8",
        "",
        "85%",
        0.0,
        true
    ),
    VeryHigh(
        "veryHigh",
        1.0,
        "sehr hoch",
        0.0,
        "#E0EDF9",
        "",
        "100%",
        0.0,
        true
    );
}
