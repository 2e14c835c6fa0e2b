/*
 * Wraps FragmentLocationBinding.bind as a function object that maps a fragment's root view to its
 * generated binding.
 */
package de.elletec.wetter.presentation.forecast

import android.view.View

import de.elletec.wetter.databinding.FragmentLocationBinding

class BindFragmentLocationBinding : (View) -> FragmentLocationBinding {
    override fun invoke(view: View): FragmentLocationBinding =
        FragmentLocationBinding.bind(view)
}
