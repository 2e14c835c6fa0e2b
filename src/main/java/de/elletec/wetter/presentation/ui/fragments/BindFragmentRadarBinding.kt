/*
 * Wraps FragmentRadarBinding.bind as a reusable function object that turns an already inflated
 * view into its binding.
 */
package de.elletec.wetter.presentation.ui.fragments

import android.view.View
import de.elletec.wetter.databinding.FragmentRadarBinding

internal object BindFragmentRadarBinding : (View) -> FragmentRadarBinding {
    override fun invoke(view: View): FragmentRadarBinding {
        return FragmentRadarBinding.bind(view)
    }
}
