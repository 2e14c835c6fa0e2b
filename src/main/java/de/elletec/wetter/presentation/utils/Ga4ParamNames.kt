/*
 * Holds GA4 event parameter names as constants, here only the location type.
 */
package de.elletec.wetter.presentation.utils

object Ga4ParamNames {
    const val LOCATION_TYPE = "location_type"
}
