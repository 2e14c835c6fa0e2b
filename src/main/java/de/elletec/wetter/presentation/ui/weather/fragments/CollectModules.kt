/*
 * Pushes each non-null module list into the fragment; collectLatest cancels handling of an older
 * list once a newer one arrives.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private suspend fun collectModules(fragment: LocationFragment) =
    fragment.viewModel.modulesFlow
        .filterNotNull()
        .collectLatest { modules ->
            fragment.setModules(modules)
        }
