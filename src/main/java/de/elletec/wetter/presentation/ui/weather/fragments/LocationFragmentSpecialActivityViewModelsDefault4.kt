/*
 * Returns the host activity's ViewModelStore, scoping view models to the activity; requireActivity
 * throws if the fragment is detached.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class LocationFragmentSpecialActivityViewModelsDefault4(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
