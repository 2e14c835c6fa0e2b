/*
 * Shows a MapLibre map inside Compose through AndroidView. The map is centered on the given
 * location, or on a fixed fallback, and gets a marker symbol only when a location is known. The
 * MapView is built once in the factory. The update block runs again on later recompositions and
 * re-applies style, camera and marker each time. The SymbolManager lives in remembered state so
 * later updates reuse it, and onRelease destroys it before the view.
 */
package de.elletec.wetter.presentation.more.preciselocation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import de.elletec.wetter.presentation.shared.views.StyleBuilder
import de.elletec.wetter.presentation.util.extensions.setStillFrameSettings

import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapView
import org.maplibre.android.plugins.annotation.SymbolManager
import org.maplibre.android.plugins.annotation.SymbolOptions

@Composable
fun MapSection(lng: LatLng?) {
    val context = LocalContext.current
    // Remembered so later updates clear and reuse one manager; it stays null until the first
    // update with a known location.
    var markerManager by remember { mutableStateOf<SymbolManager?>(null) }

    AndroidView(
        factory = { MapView(context).apply { onCreate(null) } },
        update = { view ->
            view.getMapAsync { map ->
                map.setStyle(StyleBuilder.getStyleBuilder(context, false)) { style ->
                    map.setStillFrameSettings()
                    // Without a known location the camera falls back to a fixed default position
                    map.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(LatLng(lng?.latitude ?: 50.944, lng?.longitude ?: 6.972))
                                .zoom(9.0)
                                .build()
                        )
                    )
                    // With no location the camera still moves to the fallback, but the remembered
                    // manager is left untouched, so any earlier marker remains.
                    if (lng == null) return@setStyle
                    val symbolOptions = SymbolOptions()
                        .withLatLng(lng)
                        .withIconImage("current_location")

                    // Clears earlier markers first, so each update shows one marker.
                    fun createSymbol(manager: SymbolManager) {
                        manager.deleteAll()
                        // If create yields null on the stored manager, a fresh manager is built on
                        // the current view, map and style, and the marker is created there.
                        manager.create(symbolOptions) ?: run {
                            markerManager = SymbolManager(view, map, style)
                            markerManager?.setIconIgnorePlacement(true)
                            markerManager?.create(symbolOptions)
                        }
                    }

                    // On the first located update no manager exists yet, so one is built, stored
                    // and used directly.
                    markerManager?.let { createSymbol(it) } ?: run {
                        val symbolManager = SymbolManager(view, map, style)
                        markerManager = symbolManager
                        symbolManager.setIconIgnorePlacement(true)
                        symbolManager.create(symbolOptions)
                    }
                }
            }
        },
        onRelease = {
            markerManager?.onDestroy()
            it.onDestroy()
        }
    )
}
