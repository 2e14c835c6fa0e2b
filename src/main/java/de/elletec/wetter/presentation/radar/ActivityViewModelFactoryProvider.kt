package de.elletec.wetter.presentation.radar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the hosting activity's default factory for an activity-scoped view model.
 */
class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolved on each call, so the fragment must be attached to an activity at that moment.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
