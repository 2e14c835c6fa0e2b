package de.elletec.wetter.presentation.radar

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as view model store owner.
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call; nothing is resolved lazily.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
