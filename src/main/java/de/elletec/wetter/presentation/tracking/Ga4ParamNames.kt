/*
 * Defines parameter-key strings as compile-time constants for location type, radar, location
 * details and content sub group. Const values are inlined at call sites, so callers must be
 * recompiled after a change.
 */
package de.elletec.wetter.presentation.tracking

object Ga4ParamNames {
    // location type
    const val LOCATION_TYPE = "location_type"
    const val RADAR_LOCATION = "radar_location"
    const val RADAR_PERIOD = "radar_period"

    // location information
    const val LOCATION_ID = "weather_location_id"
    const val LOCATION_NAME = "weather_location_name"
    const val LOCATION_STATE_NAME = "weather_state_name"
    const val LOCATION_COUNTRY_NAME = "weather_country_name"
    const val LOCATION_CONTINENT_NAME = "weather_continent_name"
    const val LOCATION_CITY_NAME = "weather_city_name"

    const val CONTENT_SUB_GROUP = "content_sub_group"
}
