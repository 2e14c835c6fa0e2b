/*
 * Smoothly scrolls the fragment's module list back to its first item.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

internal class ScrollToTopAction(private val fragment: LocationFragment) : () -> Unit by {
    fragment.binding.moduleRecyclerView.smoothScrollToPosition(0)
}
