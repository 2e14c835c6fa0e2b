/*
 * Holds a time of day as hour, minute and second, parsed from 8-character HH:mm:ss text by fixed
 * positions.
 */
package implementation.utils

import exceptions.SharedWetterWrongInputException

internal data class TimeLocal(
    val hour: Int,
    val minute: Int,
    val second: Int
) {

    internal companion object {
        /**
         * A wrong length fails through require with IllegalArgumentException, not
         * SharedWetterWrongInputException, and the colon positions are never checked.
         */
        internal fun from(string: String) =
            require (string.length == 8) {"Wrong format - expecting HH:mm:ss"}
            .run {
                TimeLocal(
                    hour = string.substring(0..1).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse hour"),
                    minute = string.substring(3..4).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse minute"),
                    second = string.substring(6..7).toIntOrNull() ?: throw SharedWetterWrongInputException("Incorrect format: cannot parse second")
                )
            }
    }
}
