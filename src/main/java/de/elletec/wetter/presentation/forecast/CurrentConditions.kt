/*
 * Separates a current-conditions state that has not loaded yet from one that has loaded.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.entities.CurrentConditionAttributes

sealed class CurrentConditions {
    data object Initial : CurrentConditions()
    /**
     * Loaded can still carry null attributes.
     */
    data class Loaded(val ccAttributes: CurrentConditionAttributes?) : CurrentConditions()
}
