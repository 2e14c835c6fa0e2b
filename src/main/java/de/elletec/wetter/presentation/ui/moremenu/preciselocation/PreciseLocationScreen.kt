/*
 * Shows the precise-location settings screen: a map of the current position, the resolved place
 * names and a switch that turns precise location on or off. State flows one way: the screen reads
 * the view model's viewState and sends user actions back as ViewIntents. One-off ViewEvents are
 * collected only while the screen is resumed, and a PopBackStack event leaves the screen through
 * the back-press dispatcher. Two dialogs, one for GPS and one for location permission, are shown
 * from state flags, and declining either also leaves the screen.
 */
package de.elletec.wetter.presentation.ui.moremenu.preciselocation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.composables.MapSection
import de.elletec.wetter.presentation.ui.composables.WeatherThemeSwitch
import de.elletec.wetter.presentation.ui.composables.permissions.GpsSystemDialog
import de.elletec.wetter.presentation.ui.composables.permissions.LocationPermissionDialog
import de.elletec.wetter.presentation.ui.moremenu.preciselocation.PreciseLocationViewModel.ViewEvent
import de.elletec.wetter.presentation.ui.moremenu.preciselocation.PreciseLocationViewModel.ViewIntent
import de.elletec.wetter.presentation.theme.default

@Composable
fun PreciseLocationScreen(viewModel: PreciseLocationViewModel) {
    // Any new viewState value triggers a recomposition, so every element below always shows the
    // latest state.
    val viewState by viewModel.viewState.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Wrapping the owner in updated state lets the effect key on the current owner.
    val lifecycleOwnerState = rememberUpdatedState(lifecycleOwner)
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The lambdas read the dispatcher through this state, so they always use the current one even
    // if it changes. They do nothing if it is null.
    val backPressedDispatcherState = rememberUpdatedState(onBackPressedDispatcher)

    LaunchedEffect(lifecycleOwnerState.value) {
        val lifecycle = lifecycleOwnerState.value.lifecycle
        // The collector is launched in the effect's own scope, so it is tied to this composition
        // and ends when the screen leaves it. A new owner restarts the effect and replaces the
        // collector.
        launch {
            // The block below starts each time the lifecycle reaches RESUMED and is cancelled when
            // it drops below that. Events are therefore never handled here while the screen is
            // paused.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only PopBackStack is acted on; every other event type is ignored here.
                viewModel.viewEvents.collect { viewEvent ->
                    when (viewEvent) {
                        is ViewEvent.PopBackStack -> backPressedDispatcherState.value?.onBackPressed()
                        else -> {
                        }
                    }
                }
            }
        }
    }

    // The Scaffold's padding is applied inside the fixed 14dp margin, and both paddings are inside
    // the scroll container.
    Scaffold(content = { padding ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(14.dp)
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The clip keeps the map from drawing outside the theme's rounded shape at a fixed
            // 160dp height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .clip(MaterialTheme.shapes.default)
            ) {
                MapSection(currentLatLng = viewState.currentLatLng)
            }
            Text(
                text = stringResource(id = R.string.precise_location_description),
                style = MaterialTheme.typography.subtitle1
            )
            // The secondary location line is placed above the main one, and both are centred
            // across the full width.
            Text(
                text = viewState.currentLocationAdditional,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Text(
                text = viewState.currentLocationMain,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = R.string.precise_location_toggle_label),
                    modifier = Modifier.weight(1f)
                )
                // The switch only shows viewState.usePreciseLocation, so its position changes only
                // when the view model publishes new state after the toggle intent.
                WeatherThemeSwitch(
                    checked = viewState.usePreciseLocation,
                    onCheckedChange = { viewModel.sendViewIntent(ViewIntent.TogglePreciseLocation(it)) },
                )
            }
            Text(
                text = stringResource(id = R.string.precise_location_toggle_description),
                style = MaterialTheme.typography.subtitle1
            )
        }
        when {
            // The branches are checked in order, so if both flags are set only the GPS dialog
            // appears. The permission dialog can show only once showGpsSystemDialog is false.
            viewState.showGpsSystemDialog -> GpsSystemDialog(
                modifier = Modifier.padding(horizontal = 16.dp),
                onConfirm = { viewModel.sendViewIntent(ViewIntent.GpsActivated) },
                onDecline = {
                    backPressedDispatcherState.value?.onBackPressed()
                }
            )
            // Confirming reports granted permissions to the view model. Declining leaves the
            // screen the same way as declining the GPS dialog.
            viewState.showLocationPermissionsDialog -> LocationPermissionDialog(
                modifier = Modifier.padding(horizontal = 16.dp),
                onConfirm = { viewModel.sendViewIntent(ViewIntent.LocationPermissionsGranted) },
                onDecline = {
                    backPressedDispatcherState.value?.onBackPressed()
                }
            )
        }
    })
}
