/*
 * Supplies the host activity's ViewModelStore, so view models are shared with the activity;
 * requireActivity throws when detached.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class LocationFragmentSpecialActivityViewModelsDefault1(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }
