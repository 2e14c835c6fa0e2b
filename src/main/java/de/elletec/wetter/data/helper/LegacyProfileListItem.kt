/*
 * Gson fills this shape from stored profile JSON: a named profile with its type and locations.
 */
package de.elletec.wetter.data.helper

import de.elletec.wetter.presentation.profile.ProfileType

sealed class LegacyProfileListItem {
    data class LegacyProfileItem(
        val name: String,
        val type: ProfileType,
        val locations: List<LegacyProfileLocation>
    ) : LegacyProfileListItem()
}
