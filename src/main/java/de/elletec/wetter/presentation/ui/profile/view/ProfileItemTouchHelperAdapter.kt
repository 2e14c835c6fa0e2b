/*
 * Adds an onStopDrag callback to the ItemTouchHelperAdapter contract.
 */
package de.elletec.wetter.presentation.ui.profile.view

import de.elletec.wetter.presentation.ui.views.recycler.ItemTouchHelperAdapter

interface ProfileItemTouchHelperAdapter: ItemTouchHelperAdapter {
    fun onStopDrag()
}
