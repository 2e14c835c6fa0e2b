/*
 * Identifies one profile widget by profile type and location, keying its loaded data and job.
 */
package de.elletec.wetter.presentation.profile

import de.elletec.wetter.data.local.model.LocationKey

internal data class ProfileWidgetKey(
    val type: ProfileType,
    val locationKey: LocationKey,
)
