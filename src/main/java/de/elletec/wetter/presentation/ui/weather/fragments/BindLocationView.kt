/*
 * Adapts the layout binding's bind function into a reusable View-to-binding function object.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.view.View
import de.elletec.wetter.databinding.FragmentLocationBinding

internal object BindLocationView : (View) -> FragmentLocationBinding by FragmentLocationBinding::bind
