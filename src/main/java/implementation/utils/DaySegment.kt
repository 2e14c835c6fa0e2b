/*
 * German adverbs for seven parts of the day, each in lower-case and capitalized form, declared in
 * the order the day runs.
 */
package implementation.utils

internal enum class DaySegment(internal val textLowerCase: String, internal val textCapitalized: String) {
    NIGHT_STAT_OF_DAY(textLowerCase = "nachts", textCapitalized = "Nachts"),
    MORNING(textLowerCase = "morgens", textCapitalized = "Morgens"),
    LATE_MORNING(textLowerCase = "vormittags", textCapitalized = "Vormittags"),
    NOON(textLowerCase = "mittags", textCapitalized = "Mittags"),
    AFTERNOON(textLowerCase = "nachmittags", textCapitalized = "Nachmittags"),
    EVENING(textLowerCase = "abends", textCapitalized = "Abends"),
    /**
     * The same text as NIGHT_STAT_OF_DAY, so the two night entries differ only by position.
     */
    NIGHT_END_OF_DAY(textLowerCase = "nachts", textCapitalized = "Nachts")
}
