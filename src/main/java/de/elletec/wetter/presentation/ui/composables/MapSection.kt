/*
 * Embeds a Mapbox MapView in Compose, centres it on a given location and marks that spot with a
 * current-location symbol. The view is built once in the factory. Each update reloads the style,
 * animates the camera and rebuilds the marker. Created views and symbol managers are kept in
 * remembered lists so they persist across recompositions. The disposal effect destroys them when
 * the composable leaves the composition, symbol managers first.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import de.elletec.wetter.presentation.utils.MapBoxUtils
import de.elletec.wetter.presentation.utils.getStyleBuilder

@Composable
fun MapSection(latLng: LatLng?) {
    val context = LocalContext.current
    // Remembered so the factory, update and dispose callbacks all share the same list across
    // recompositions.
    val mapViews = remember { mutableListOf<MapView>() }
    val symbolManagers = remember { mutableListOf<SymbolManager>() }
    // Keyed on Unit, so it is set up once. Managers are destroyed before views because each
    // manager was created on one of these views.
    DisposableEffect(Unit) {
        onDispose {
            symbolManagers.forEach { it.onDestroy() }
            symbolManagers.clear()
            mapViews.forEach { it.onDestroy() }
            mapViews.clear()
        }
    }
    AndroidView(
        factory = {
            MapView(context).apply {
                // A null saved state means the map view always starts fresh.
                onCreate(null)
            }.also { mapViews.add(it) }
        },
        update = { mapView ->
            mapView.getMapAsync { map ->
                map.setStyle(
                    getStyleBuilder(context, false)
                ) { style ->
                    MapBoxUtils.createStillFrameSettings(map)
                    // Fall back to a fixed default position when no location is given
                    map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(
                                LatLng(
                                    latLng?.latitude ?: 50.944,
                                    latLng?.longitude ?: 6.972
                                )
                            )
                                .zoom(9.0)
                                .build()
                        )
                    )

                    // Destroys managers from earlier updates so that repeated updates do not stack
                    // duplicate markers.
                    symbolManagers.forEach { it.onDestroy() }
                    symbolManagers.clear()

                    // With a null location, the camera moves to the fixed default coordinates and
                    // no marker is drawn.
                    latLng?.let {
                        val symbolOptions = SymbolOptions()
                            .withLatLng(it)
                            .withIconImage("current_location")

                        SymbolManager(mapView, map, style).apply {
                            //Avoid set of symbol under other symbols on map
                            iconIgnorePlacement = true
                            symbolManagers.add(this)
                        }.create(symbolOptions)
                    }
                }
            }
        }

    )
}
