/*
 * Supplies the host activity's default ViewModelProvider.Factory for creating view models;
 * requireActivity throws when the fragment has no activity.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class LocationFragmentSpecialActivityViewModelsDefault3(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
