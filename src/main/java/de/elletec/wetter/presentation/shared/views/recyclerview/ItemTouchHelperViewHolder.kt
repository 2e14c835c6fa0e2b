package de.elletec.wetter.presentation.shared.views.recyclerview

/**
 * A view holder told when an ItemTouchHelper picks its row up and lets it go.
 */
interface ItemTouchHelperViewHolder {

    fun onItemSelected()

    fun onItemClear()
}
