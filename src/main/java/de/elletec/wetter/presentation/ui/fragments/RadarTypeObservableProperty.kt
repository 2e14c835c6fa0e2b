/*
 * Property delegate for a RadarType that calls fragment.changeSelectedButtonState with the new
 * value after every assignment, even when the value is unchanged.
 */
package de.elletec.wetter.presentation.ui.fragments

import de.elletec.wetter.data.model.entities.dto.RadarType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RadarTypeObservableProperty(initialValue: RadarType, private val fragment: RadarFragment) : ObservableProperty<RadarType>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: RadarType, newValue: RadarType) {
        fragment.changeSelectedButtonState(newValue)
    }
}
