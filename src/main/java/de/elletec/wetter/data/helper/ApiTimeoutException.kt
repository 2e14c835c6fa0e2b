/*
 * Exception with a fixed message, for an API call that did not finish before its timeout.
 */
package de.elletec.wetter.data.helper

class ApiTimeoutException : Exception("Failed to execute api call before timeout.")
