/*
 * Base scale listener that stores the camera zoom when each pinch begins, so subclasses overriding
 * onScale or onScaleEnd can compare against prevZoom; both default to no-ops.
 */
package de.elletec.wetter.presentation.ui.fragments

import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap

open class SimpleScaleListener(var map: MapboxMap) : MapboxMap.OnScaleListener {

    var prevZoom = map.cameraPosition.zoom

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        prevZoom = map.cameraPosition.zoom
    }

    override fun onScale(detector: StandardScaleGestureDetector) = Unit
    override fun onScaleEnd(detector: StandardScaleGestureDetector) = Unit
}
