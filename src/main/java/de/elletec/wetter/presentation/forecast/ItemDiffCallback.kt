package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.local.model.LocationKey

/**
 * Compares the location keys of the pager pages: a page stands for one key, and a key carries no
 * further content.
 */
object ItemDiffCallback {
    fun areItemsTheSame(oldItem: LocationKey, newItem: LocationKey): Boolean = oldItem == newItem

    fun areContentsTheSame(oldItem: LocationKey, newItem: LocationKey): Boolean = oldItem == newItem
}
