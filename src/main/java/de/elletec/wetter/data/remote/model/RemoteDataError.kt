/*
 * Maps failures from remote calls to ResultError codes. HTTP errors first match exact statuses,
 * then fall back to 3xx, 4xx or 5xx buckets. Gson parse failures and IllegalStateException get
 * their own codes, and anything else becomes UNKNOWN_ERROR.
 */
package de.elletec.wetter.data.remote.model

import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException

import de.elletec.wetter.data.model.ResultError

import retrofit2.HttpException

/**
 * Each named status gets its HTTP status prefixed with 1, so 404 gives 1404. The codes 1444 and
 * 1555 are the buckets for other 4xx and 5xx statuses.
 */
enum class RemoteDataError(override val code: String) : ResultError {
    // 1300 Redirection errors
    REDIRECTION_ERROR("1300"),

    // 1400 Client errors
    BAD_REQUEST("1400"),
    UNAUTHORIZED("1401"),
    FORBIDDEN("1403"),
    NOT_FOUND("1404"),
    TIMEOUT("1408"),
    CLIENT_ERROR("1444"),

    // 1500 Server errors
    INTERNAL_SERVER_ERROR("1500"),
    NOT_IMPLEMENTED("1501"),
    BAD_GATEWAY("1502"),
    SERVICE_UNAVAILABLE("1503"),
    GATEWAY_TIMEOUT("1504"),
    SERVER_ERROR("1555"),

    // 1100 Serialization/Parsing errors
    JSON_SYNTAX_ERROR("1100"),
    JSON_IO_ERROR("1101"),
    MALFORMED_JSON_ERROR("1102"),

    // Other
    ILLEGAL_STATE("1103"),
    UNKNOWN_ERROR("1000")
}

/**
 * Exact statuses must stay above the ranges, because when takes the first branch that fits: moving
 * 400..499 up would turn 404 into CLIENT_ERROR. For example, 418 matches no exact branch and
 * becomes CLIENT_ERROR, while 600 matches no range and gives UNKNOWN_ERROR. TIMEOUT comes only
 * from an HTTP 408.
 */
fun Throwable.getRemoteDataError(): ResultError = when (this) {
    is HttpException -> when (code()) {
        // Specific status codes first
        400 -> RemoteDataError.BAD_REQUEST
        401 -> RemoteDataError.UNAUTHORIZED
        403 -> RemoteDataError.FORBIDDEN
        404 -> RemoteDataError.NOT_FOUND
        408 -> RemoteDataError.TIMEOUT
        500 -> RemoteDataError.INTERNAL_SERVER_ERROR
        501 -> RemoteDataError.NOT_IMPLEMENTED
        502 -> RemoteDataError.BAD_GATEWAY
        503 -> RemoteDataError.SERVICE_UNAVAILABLE
        504 -> RemoteDataError.GATEWAY_TIMEOUT

        // Range checks
        in 300..399 -> RemoteDataError.REDIRECTION_ERROR
        in 400..499 -> RemoteDataError.CLIENT_ERROR
        in 500..599 -> RemoteDataError.SERVER_ERROR

        else -> RemoteDataError.UNKNOWN_ERROR
    }

    is JsonSyntaxException -> RemoteDataError.JSON_SYNTAX_ERROR
    is JsonIOException -> RemoteDataError.JSON_IO_ERROR
    is MalformedJsonException -> RemoteDataError.MALFORMED_JSON_ERROR
    is IllegalStateException -> RemoteDataError.ILLEGAL_STATE
    else -> RemoteDataError.UNKNOWN_ERROR
}
