/*
 * Points view model lookup at the host activity's store, whose models outlive the fragment.
 */
package de.elletec.wetter.presentation.forecast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProviderAlt(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
