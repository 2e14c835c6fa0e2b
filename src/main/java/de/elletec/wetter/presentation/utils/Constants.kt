/*
 * Groups fixed string values in one object so each is written once; const val makes them
 * compile-time constants, usable in annotations and when branches.
 */
package de.elletec.wetter.presentation.utils

object Constants {
    const val WORK_LOCATION_MARKER = "work_location"
    const val HOME_LOCATION_MARKER = "home_location"
    const val SAVED_LOCATION_MARKER = "saved_location"
    const val CURRENT_LOCATION_MARKER = "current_location"
    const val SOURCEPOINT_BASE_AUTH_ID_STRING = "wetter-android"
    const val ACCURACY_CIRCLE_SOURCE_LAYER_ID = "accuracy_circle_source_layer"
    const val ACCURACY_CIRCLE_LAYER_ID = "accuracy_circle_layer"
    const val GENERIC_MODULE = "GENERIC_MODULE"
    const val GENERIC_MODULE_HASH = "GENERIC_MODULE_HASH"
}
