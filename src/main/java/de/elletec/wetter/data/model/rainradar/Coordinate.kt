/*
 * Holds lat and lon as nullable Int values, null until assigned.
 */
package de.elletec.wetter.data.model.rainradar

class Coordinate {
    var lat: Int? = null
    var lon: Int? = null
}
