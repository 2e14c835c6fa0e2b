/*
 * Wraps a fixed fragment as a function returning that same instance.
 */
package de.elletec.wetter.presentation.forecast

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
