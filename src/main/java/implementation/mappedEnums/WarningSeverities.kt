/*
 * Defines three warning severity levels, each with singular and plural labels, hex colors for text
 * and button, and two separate numeric keys that can be looked up.
 */
package implementation.mappedEnums

enum class WarningSeverities(
    val label: String,
    val labelPlural: String,
    val id: Int,
    val prio: Int,
    val colorText: String,
    val colorButton: String,
) {
    Hinweis("Hinweis", "Hinweise", 0, 0, "#222222", "#F5F9FF"),
    Warnung("Warnung", "Warnungen", 1, 10, "#222222", "#F49E6E"),
    Unwetter("Unwetter", "Unwetter", 2, 20, "#FFFFFF", "#F46E86"),
    ;

    companion object {
        fun forId(value: Int) = entries.firstOrNull { it.id == value }
        /**
         * Priority steps by 10, so only exact matches work: 10 gives Warnung, while 5 gives null.
         */
        fun forPrio(value: Int) = entries.firstOrNull { it.prio == value }
    }

}
