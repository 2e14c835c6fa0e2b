/*
 * Invoked as a function, this finds the first expanded forecast module in the shared list and
 * scrolls the fragment's module list to it at offset 100.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import kotlin.jvm.internal.Ref

class ScrollToExpandedModuleAlt(private val fragment: LocationFragment, private val items: Ref.ObjectRef<List<ModuleItem>>) : () -> Unit {
    override fun invoke() {
        // items.element is read on each call, so the search uses whatever list the ref holds then;
        // non-forecast items never match.
        val index =
            items.element.indexOfFirst { (it as? ModuleForecastNew)?.isExpanded == true }

        (fragment.binding.moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller)
            .scrollToPositionWithOffset(
                index, 100
            )
    }
}
