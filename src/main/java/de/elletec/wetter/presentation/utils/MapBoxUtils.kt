/*
 * Sets up Mapbox maps and manages the raster tile layers that draw radar animation frames. Two
 * settings functions prepare a map either as a fixed still view or as a movable radar view, both
 * with the same zoom cap. createTileOverlay adds one source and one layer per radar layer kind and
 * frame, and shows only the start frame. updateTileOverlay animates by switching opacities, and
 * clearTileOverlay removes what a previous set of kinds and frames created.
 */
package de.elletec.wetter.presentation.utils

import android.view.Gravity
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.rasterOpacity
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet

import de.elletec.wetter.presentation.radar.model.RadarFrame
import de.elletec.wetter.presentation.radar.model.RadarLayerType
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.isHourly
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.getStartFrameIndex

object MapBoxUtils {

    /**
     * Caps the map zoom and every radar raster layer, while tile sources stop at zoom 8.
     */
    private const val MAPS_MAX_ZOOM: Float = 12f

    /**
     * Turns off every gesture and hides attribution, logo and compass, so only code can move the
     * map; the same map is returned for chaining.
     */
    fun MapboxMap.setStillFrameSettings(): MapboxMap {
        minZoomPreference = 0.0
        maxZoomPreference = MAPS_MAX_ZOOM.toDouble()
        uiSettings.isAttributionEnabled = false
        uiSettings.isLogoEnabled = false
        uiSettings.isCompassEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isDoubleTapGesturesEnabled = false
        uiSettings.isScrollGesturesEnabled = false
        uiSettings.isZoomGesturesEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.attributionGravity = Gravity.BOTTOM or Gravity.END
        return this
    }

    /**
     * Scroll, zoom and double-tap gestures keep their defaults here, and attribution is shown.
     */
    fun MapboxMap.setRadarSettings(): MapboxMap {
        minZoomPreference = 0.0
        maxZoomPreference = MAPS_MAX_ZOOM.toDouble()
        uiSettings.isAttributionEnabled = true
        uiSettings.isLogoEnabled = false
        uiSettings.isCompassEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.attributionGravity = Gravity.BOTTOM or Gravity.END
        return this
    }

    fun MapboxMap.clearTileOverlay(previousRadarLayers: List<RadarLayerType>, previousRadarFrames: List<RadarFrame>) {
        getStyle { style ->
            for (radarLayerType in previousRadarLayers) {
                for ((_, frame) in previousRadarFrames.withIndex()) {
                    // The layer is removed before its source, since Mapbox will not remove a
                    // source that a layer still uses; both share the frame's layerId.
                    style.removeLayer(frame.byRadarLayerType[radarLayerType]!!.layerId)
                    style.removeSource(frame.byRadarLayerType[radarLayerType]!!.layerId)
                }
            }
        }
    }

    fun MapboxMap.createTileOverlay(
        radarType: RadarType,
        radarFrames: List<RadarFrame>,
        radarPlayType: RadarPlayType
    ) {
        getStyle { style ->
            for (radarLayerType in radarType.layers) {
                // Lightning is never added for hourly play, so updateTileOverlay finds no such
                // layer and skips it.
                if (radarLayerType == RadarLayerType.LIGHTNING && radarPlayType.isHourly()) {
                    continue
                }
                for ((index, frame) in radarFrames.withIndex()) {
                    val layerId = frame.byRadarLayerType[radarLayerType]!!
                    val source = TileSet("", layerId.url).apply {
                        maxZoom = 8f
                    }.run {
                        RasterSource(layerId.layerId, this)
                    }
                    val layer = RasterLayer(layerId.layerId, layerId.layerId).apply {
                        minZoom = 0f
                        maxZoom = MAPS_MAX_ZOOM

                        // With a start index of 3, frames 0 to 2 and 4 onward get opacity 0, and
                        // frame 3 gets 0.8 for clouds, 0.9 for lightning and 1.0 otherwise.
                        if (index != radarType.getStartFrameIndex(radarPlayType)) {
                            setProperties(rasterOpacity(0.0f))
                        } else {
                            when (radarLayerType) {
                                RadarLayerType.CLOUD -> setProperties(rasterOpacity(0.8f))
                                RadarLayerType.LIGHTNING -> setProperties(rasterOpacity(0.9f))
                                else -> setProperties(rasterOpacity(1.0f))
                            }
                        }
                    }
                    // A source or layer whose id already exists is kept with its old opacity, so
                    // repeat calls add no duplicates.
                    if (style.getSource(layerId.layerId) == null) {
                        style.addSource(source)
                    }
                    if (style.getLayer(layerId.layerId) == null) {
                        // Inserted at a fixed position in the style's layer stack rather than on
                        // top.
                        style.addLayerAt(
                            layer,
                            12
                        )
                    }
                }
            }
        }
    }

    fun MapboxMap.updateTileOverlay(
        radarType: RadarType,
        radarFrames: List<RadarFrame>,
        currentRadarFrame: RadarFrame?
    ) {
        getStyle { style ->
            for (radarLayerType in radarType.layers) {
                for (frame in radarFrames) {
                    val opacity =
                        if (frame.timestamp == currentRadarFrame?.timestamp) {
                            when (radarLayerType) {
                                RadarLayerType.CLOUD -> 0.8f
                                RadarLayerType.LIGHTNING -> 0.9f
                                else -> 1f
                            }
                        } else {
                            0f
                        }
                    // Layers that were never created return null here and are passed over.
                    style.getLayer(frame.byRadarLayerType[radarLayerType]!!.layerId)?.setProperties(rasterOpacity(opacity))
                }
            }
        }
    }
}
