/*
 * When invoked as a function, scrolls the fragment's module list to the first expanded forecast
 * module, placing it at offset 100.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import kotlin.jvm.internal.Ref

class ScrollToExpandedModule(private val fragment: LocationFragment, private val items: Ref.ObjectRef<List<ModuleItem>>) : () -> Unit {
    override fun invoke() {
        // Reading through the ref at call time picks up any list assigned after construction; only
        // ModuleForecastNew entries can match.
        val index =
            items.element.indexOfFirst { (it as? ModuleForecastNew)?.isExpanded == true }

        (fragment.binding.moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller)
            .scrollToPositionWithOffset(
                index, 100
            )
    }
}
