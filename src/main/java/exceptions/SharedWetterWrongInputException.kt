/*
 * Exception with a message, thrown when text-building input is invalid.
 */
package exceptions

class SharedWetterWrongInputException(message: String) : Exception(message)
