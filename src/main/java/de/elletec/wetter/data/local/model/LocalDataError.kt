/*
 * Local storage failure kinds, each carrying a string code for ResultError consumers.
 */
package de.elletec.wetter.data.local.model

import de.elletec.wetter.data.model.ResultError

enum class LocalDataError(override val code: String) : ResultError {
    NO_ENTRY("2001"),
    SQL_ERROR("2002"),
    ILLEGAL_STATE("2003"),
    CURSOR_ERROR("2004"),
    UNKNOWN_ERROR("2000");
}
