/*
 * Scale-gesture listener that only records the camera zoom when each pinch begins, or at
 * construction. It is open, with empty step and end callbacks that subclasses can fill in.
 */
package de.elletec.wetter.presentation.radar

import org.maplibre.android.gestures.StandardScaleGestureDetector
import org.maplibre.android.maps.MapLibreMap

open class SimpleScaleListener(var map: MapLibreMap) : MapLibreMap.OnScaleListener {
    var prevZoom = map.cameraPosition.zoom
    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        this.prevZoom = map.cameraPosition.zoom
    }

    override fun onScale(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
    }
}
