/*
 * Extends SimpleScaleListener so that, when a pinch gesture ends, the map's zoom change is
 * reported to the radar ViewModel.
 */
package de.elletec.wetter.presentation.ui.fragments

import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap

class ZoomScaleListener(
    private val mapboxMap: MapboxMap,
    private val fragment: RadarFragment
) : SimpleScaleListener(mapboxMap) {

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
        // prevZoom is inherited from SimpleScaleListener; the new zoom is read from the camera
        // only after super.onScaleEnd has run.
        super.onScaleEnd(detector)

        fragment.viewModel.reportRadarZoomChanged(
            fragment.getActiveRadarType(),
            mapboxMap.cameraPosition.zoom,
            prevZoom
        )
    }
}
