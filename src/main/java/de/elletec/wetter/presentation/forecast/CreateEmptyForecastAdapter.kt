/*
 * Emits three placeholder forecast modules numbered 0 to 2, each built from the first entry of a
 * fake day box, with only module 1 expanded.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.presentation.utils.FakeDayBox

internal class CreateEmptyForecastAdapter(private val viewModel: LocationFragmentViewModel) {

    suspend operator fun invoke() {
        val emptyDayBox = FakeDayBox.build()
        viewModel._modulesFlow.emit((0..2).map {
            ModuleForecastNew(emptyDayBox.data.first(), it, null).empty().apply { this.expanded = it == 1 }
        }.toMutableList())
    }
}
