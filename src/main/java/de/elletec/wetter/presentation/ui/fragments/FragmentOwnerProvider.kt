/*
 * Returns the fragment it was constructed with on every call.
 */
package de.elletec.wetter.presentation.ui.fragments

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
