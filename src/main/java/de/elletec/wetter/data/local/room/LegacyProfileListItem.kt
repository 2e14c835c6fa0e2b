/*
 * Holds a named profile with its type and locations, in a sealed hierarchy with a single case.
 */
package de.elletec.wetter.data.local.room

import de.elletec.wetter.presentation.profile.ProfileType

sealed class LegacyProfileListItem {
    data class LegacyProfileItem(
        val name: String,
        val type: ProfileType,
        val locations: List<LegacyProfileLocation>
    ) : LegacyProfileListItem()
}
