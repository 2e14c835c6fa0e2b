/*
 * Wraps the generated radar view binding's bind call as a function object that maps an inflated
 * View to its binding.
 */
package de.elletec.wetter.presentation.radar

import android.view.View
import de.elletec.wetter.databinding.FragmentRadarBinding

internal object FragmentRadarBindingBinder : (View) -> FragmentRadarBinding {
    override fun invoke(view: View): FragmentRadarBinding = FragmentRadarBinding.bind(view)
}
