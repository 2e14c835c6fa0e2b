/*
 * Errors of the Nielsen config request: unknown connectivity, a failed HTTP call carrying its
 * status code, and missing mandatory metadata.
 */
package de.cyletra.player.nielsen.exception

object NielsenNoConnectionException : IllegalStateException("The connectivity state is unknown; the Nielsen config is requested anyway.")

class NielsenConfigRequestFailedException(val code: Int) : Exception("The Nielsen config request failed with HTTP $code.")

class NielsenMissingMandatoryMetaDataException(missingParams: String) :
    Exception("The Nielsen config lacks mandatory metadata: $missingParams")
