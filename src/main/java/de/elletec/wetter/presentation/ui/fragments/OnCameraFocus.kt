/*
 * Forwards a map coordinate unchanged to RadarFragment's setCameraFocus.
 */
package de.elletec.wetter.presentation.ui.fragments

import com.mapbox.mapboxsdk.geometry.LatLng

internal fun RadarFragment.onCameraFocus(lng: LatLng) {
    setCameraFocus(lng)
}
