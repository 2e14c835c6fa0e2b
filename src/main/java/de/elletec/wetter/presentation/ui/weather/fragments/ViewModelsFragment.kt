/*
 * Wraps a fixed fragment as a producer that returns that same instance on every call.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import androidx.fragment.app.Fragment

internal class ViewModelsFragment(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
