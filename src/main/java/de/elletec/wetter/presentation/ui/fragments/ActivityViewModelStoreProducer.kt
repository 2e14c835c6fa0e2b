/*
 * Returns the hosting activity's ViewModelStore, so ViewModels obtained through it are shared with
 * that activity and its other fragments.
 */
package de.elletec.wetter.presentation.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
