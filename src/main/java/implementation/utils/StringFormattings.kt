/*
 * String helpers that format hours and minutes as zero-padded HH:mm clock text and turn it into
 * German "Uhr" labels.
 */
package implementation.utils

import exceptions.SharedWetterWrongInputException

internal fun clockFormat(time: DateTimeLocal) = clockFormat(time.hour, time.minute)

/**
 * A full hour such as "09:00" becomes "9 Uhr", while "10:00" keeps both digits as "10 Uhr".
 */
internal fun String.toHourFormat() = this.replace(":00", " Uhr").removePrefix("0")

internal fun String.removeClock() = this.replace(" Uhr", "")

/**
 * Returns the string unchanged when oldValue does not occur.
 */
internal fun String.replaceLast(oldValue: String, newValue: String) =
    this.lastIndexOf(oldValue).let { index ->
        if (index == -1) {this} else {this.replaceRange(index, index + oldValue.length, newValue)
        }
    }

internal fun clockFormat(hour: Int, minute: Int): String =
    "${hour}:${minute}".let {
        // Pads each part to two digits, so (7, 5) gives "07:05", and only when both are 10 or more
        // is the unpadded text used.
        if (hour < 10 && minute < 10) "0$hour:0$minute"
        else if (hour < 10) "0$hour:$minute"
        else if (minute < 10) "$hour:0$minute"
        else it
    }

internal fun addLeadingZeroIfNecessary(number: Int?): String = when{
    // A missing number shows as "--".
    number == null -> "--"
    number < 10 -> "0${number}"
    else -> "$number"
}

/**
 * Yields to-from labels from "from:00" up to "(to-1):00", so (8, 11) gives "08:00", "09:00" and
 * "10:00", and from equal to to gives an empty array.
 */
internal fun getHoursAsStrings(from: Int, to: Int): Array<String> = if (from <= to && from >= 0 && from <= 23 && to >= 1 && to <= 24){
    MutableList(to-from) { index ->
        if ((index + from) < 10) {
            "0" + (index + from) + ":00"
        } else {
            "${index + from}:00"
        }
    }.toTypedArray()
} else {
    throw SharedWetterWrongInputException("getHoursAsStrings: wrong input: from: $from to: $to")
}
