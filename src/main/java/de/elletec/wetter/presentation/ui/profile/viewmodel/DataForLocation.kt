package de.elletec.wetter.presentation.ui.profile.viewmodel

import de.elletec.wetter.data.model.entities.IProfile

/**
 * NotRequested means no fetch has started yet, unlike Loading.
 */
internal sealed interface DataForLocation {
    object NotRequested : DataForLocation

    object Loading : DataForLocation

    data class Data(val data: List<IProfile>) : DataForLocation
}
