/*
 * Returns the host activity's default view model factory, looked up from the fragment each time it
 * is invoked.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelsFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
