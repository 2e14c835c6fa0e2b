package de.elletec.wetter.data.model

/**
 * A failed call of the weather API, carrying the error it was mapped to.
 */
class ApiError(
    val error: ResultError,
    cause: Throwable? = null
) : Exception("API error $error", cause)
