/*
 * Configures a MapLibre map and draws radar frames on it as raster tile layers. The two settings
 * functions set the zoom range and the allowed gestures, either for a fixed preview or for an
 * interactive radar map. createTileOverlay adds one source and one layer for each frame and layer
 * type, both under the frame's layerId, and shows only the start frame. updateTileOverlay then
 * changes opacities so only the frame whose timestamp matches the current one shows, and
 * clearTileOverlay removes layers and sources by the same ids. Animation therefore toggles opacity
 * rather than swapping sources, so layers must exist before updateTileOverlay can change them.
 */
package de.elletec.wetter.presentation.util.extensions

import android.view.Gravity
import androidx.compose.ui.graphics.toArgb
import de.elletec.wetter.presentation.radar.model.RadarFrame
import de.elletec.wetter.presentation.radar.model.RadarLayerType
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.getStartFrameIndex
import de.elletec.wetter.presentation.radar.model.isHourly
import de.elletec.wetter.presentation.theme.weather_white
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.PropertyFactory.rasterOpacity
import org.maplibre.android.style.layers.RasterLayer
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.android.style.sources.TileSet

/**
 * Upper zoom bound used by both settings functions and by every radar layer. Tiles are requested
 * only up to zoom 8, so past that the map scales the zoom-8 tiles up.
 */
private const val MAPS_MAX_ZOOM = 12F

/**
 * Locks the map for a still preview: pan, zoom, tilt, rotate and double-tap are all off. Only the
 * attribution stays, tinted white in the bottom end corner. Returns the same map for chaining.
 */
fun MapLibreMap.setStillFrameSettings() = apply {
    setMinZoomPreference(0.0)
    setMaxZoomPreference(MAPS_MAX_ZOOM.toDouble())
    uiSettings.apply {
        isLogoEnabled = false
        isCompassEnabled = false
        isTiltGesturesEnabled = false
        isDoubleTapGesturesEnabled = false
        isScrollGesturesEnabled = false
        isZoomGesturesEnabled = false
        isRotateGesturesEnabled = false
        isAttributionEnabled = true
        setAttributionTintColor(weather_white.toArgb())
        setAttributionGravity(Gravity.BOTTOM or Gravity.END)
    }
}

/**
 * Interactive preset: unlike the still one, it doesn't touch scroll, zoom or double-tap gestures,
 * so they keep the map's defaults. Only tilt and rotation are switched off, and the attribution
 * keeps its default tint.
 */
fun MapLibreMap.setRadarSettings() = apply {
    setMinZoomPreference(0.0)
    setMaxZoomPreference(MAPS_MAX_ZOOM.toDouble())
    uiSettings.apply {
        isAttributionEnabled = true
        isLogoEnabled = false
        isCompassEnabled = false
        isTiltGesturesEnabled = false
        isRotateGesturesEnabled = false
        setAttributionGravity(Gravity.BOTTOM or Gravity.END)
    }
}

/**
 * A frame's source and layer share its layerId, so one id removes both. Removing the layer first
 * frees the source for removal. Frames with no entry for a type, or with a null layerId, are
 * skipped.
 */
fun MapLibreMap.clearTileOverlay(previousRadarLayers: List<RadarLayerType>, previousRadarFrames: List<RadarFrame>) {
    // The work runs in the getStyle callback, so it waits until the style has loaded.
    getStyle { style ->
        previousRadarLayers.forEach { radarType ->
            previousRadarFrames.forEachIndexed { index, rasterFrame ->
                rasterFrame.byRadarLayerType[radarType]?.let { radarFrame ->
                    radarFrame.layerId?.let {
                        style.removeLayer(it)
                        style.removeSource(it)
                    }
                }
            }
        }
    }
}

/**
 * Adds a source and a layer for every frame and layer type of radarType, except LIGHTNING in
 * hourly play. Ids already in the style are left alone, so calling it again for the same frames
 * adds nothing and doesn't reset their opacity.
 */
fun MapLibreMap.createTileOverlay(radarType: RadarType, radarFrames: List<RadarFrame>, radarPlayType: RadarPlayType) {
    getStyle { style ->
        radarType.layers.forEach { radarLayerType ->
            //Don't display LIGHTNING in the Hourly Radar
            if (!(radarLayerType == RadarLayerType.LIGHTNING && radarPlayType.isHourly())) {
                // index is the frame's position in radarFrames and is compared with the start
                // frame index below.
                radarFrames.forEachIndexed { index, rasterFrame ->
                    rasterFrame.byRadarLayerType[radarLayerType]?.let { radarFrame ->
                        val rasterSource = RasterSource(
                            radarFrame.layerId,
                            TileSet(
                                "",
                                radarFrame.url,
                            ).apply { maxZoom = 8F },
                        )

                        val rasterLayer = RasterLayer(radarFrame.layerId, radarFrame.layerId)
                        rasterLayer.setMinZoom(0F)
                        rasterLayer.setMaxZoom(MAPS_MAX_ZOOM)
                        // Only the start frame is visible at first. For example, with start index
                        // 0 and three frames, frames 1 and 2 get opacity 0, while frame 0 gets 0.8
                        // for CLOUD, 0.9 for LIGHTNING and 1 otherwise.
                        if (index != radarType.getStartFrameIndex(radarPlayType)) {
                            rasterLayer.setProperties(rasterOpacity(0F))
                        } else if (radarLayerType == RadarLayerType.CLOUD) {
                            rasterLayer.setProperties(rasterOpacity(0.8F))
                        } else if (radarLayerType == RadarLayerType.LIGHTNING) {
                            rasterLayer.setProperties(rasterOpacity(0.9F))
                        } else {
                            rasterLayer.setProperties(rasterOpacity(1F))
                        }

                        // These checks let repeated calls pass, since the style does not accept a
                        // second source or layer with an id it already has.
                        if (style.getSource(radarFrame.layerId) == null) {
                            style.addSource(rasterSource)
                        }
                        if (style.getLayer(radarFrame.layerId) == null) {
                            // Inserted at position 12 of the style's layer list instead of on top,
                            // so style layers after that position still draw above the radar.
                            style.addLayerAt(rasterLayer, 12)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Frames are matched to the current frame by timestamp, not by index or identity. Every frame with
 * an equal timestamp becomes visible, and all others go to opacity 0.
 */
fun MapLibreMap.updateTileOverlay(radarType: RadarType, radarFrames: List<RadarFrame>, currentRadarFrame: RadarFrame?) {
    getStyle { style ->
        radarType.layers.forEach { radarLayerType ->
            radarFrames.forEach { radarFrame ->
                val newOpacity = if (radarFrame.timestamp == currentRadarFrame?.timestamp) {
                    // Visible CLOUD stays at 0.8 so the map shows through and LIGHTNING at 0.9, as
                    // when created; other layers are fully opaque.
                    if (radarLayerType == RadarLayerType.CLOUD) 0.8F else if (radarLayerType == RadarLayerType.LIGHTNING) 0.9F else 1F
                } else {
                    0F
                }

                // getLayer returns null for ids that were never added, such as LIGHTNING layers
                // skipped in hourly play, and those frames are then left untouched.
                style.getLayer(radarFrame.byRadarLayerType[radarLayerType]!!.layerId)?.setProperties(
                    rasterOpacity(newOpacity),
                )
            }
        }
    }
}
