/*
 * Listens for pinch-zoom gestures on the MapLibre map and, once a gesture ends, reports the new
 * camera zoom along with prevZoom to the radar view model.
 */
package de.elletec.wetter.presentation.radar

import org.maplibre.android.gestures.StandardScaleGestureDetector
import org.maplibre.android.maps.MapLibreMap

class RadarScaleListener internal constructor(
    private val mapboxMap: MapLibreMap,
    private val fragment: RadarFragment,
) : SimpleScaleListener(mapboxMap) {

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
        // The base scale-end handling runs first, and the zoom report follows it.
        super.onScaleEnd(detector)
        // Zoom is read only when the gesture ends, so intermediate zoom levels during the pinch
        // are never reported.
        fragment.viewModel.reportRadarZoomChanged(
            mapboxMap.cameraPosition.zoom,
            prevZoom
        )
    }
}
