/*
 * Unchecked exception that only carries a message and adds no fields or behavior.
 */
package de.elletec.wetter.data.helper

class LocationException(message: String): RuntimeException(message) {

}
