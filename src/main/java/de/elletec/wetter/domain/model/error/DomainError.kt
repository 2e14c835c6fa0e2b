/*
 * Enumerates domain failures, each exposing a fixed string code through ResultError.
 */
package de.elletec.wetter.domain.model.error

import de.elletec.wetter.data.model.ResultError

enum class DomainError(
    override val code: String
) : ResultError {

    EMPTY_ARTICLE_LIST(
        code = "3001"
    ),
    EMPTY_DAYBOX_LIST(
        code = "3002"
    ),
    EMPTY_LOCATION_LIST(
        code = "3003"
    ),
    NO_RADAR_MAP_MARKERS(
        code = "3004"
    ),
    /**
     * Fallback case, coded apart from the specific ones.
     */
    UNKNOWN(
        code = "3000"
    )
}
