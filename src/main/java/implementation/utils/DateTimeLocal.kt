/*
 * Holds a local date-time as separate integer fields and builds it from fixed-width 19-character
 * text laid out as yyyy-MM-ddTHH:mm:ss, read purely by character position. Leap-year and summer
 * checks are derived from the stored fields.
 */
package implementation.utils

import exceptions.SharedWetterWrongInputException

internal data class DateTimeLocal(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int
) {

    /**
     * Applies the Gregorian rule to year plus offset: divisible by 400 is leap, else divisible by
     * 100 is not, else divisible by 4 is; a year divisible by 100 but not by 400 returns false.
     */
    internal fun isLeapYear(offset: Int = 0): Boolean = when{
        (((year + offset) % 400) == 0) -> true
        (((year + offset) % 100) == 0) -> false
        (((year + offset) % 4) == 0) -> true
        else -> false
    }

    /**
     * True for months 5 to 9 inclusive.
     */
    internal val isSummer: Boolean get() = (month in 5..9)

    internal companion object {
        // Only the length and the presence of a 'T' somewhere are checked, and the separator
        // positions are never compared. Each field that fails to parse throws
        // SharedWetterWrongInputException naming that field.
        internal fun from(string: String) =
            if (string.length != 19) {throw SharedWetterWrongInputException("Incorrect length of input string") }
            else if (!string.contains('T')) {throw SharedWetterWrongInputException("Incorrect format: String does not contain 'T'")}
            else {
            DateTimeLocal(
                year = string.substring(0..3).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse year"),
                month = string.substring(5..6).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse month"),
                day = string.substring(8..9).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse day"),
                hour = string.substring(11..12).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse hour"),
                minute = string.substring(14..15).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse minute"),
                second = string.substring(17..18).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse second")
            )
        }
    }
}
