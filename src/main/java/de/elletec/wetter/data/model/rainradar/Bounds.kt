/*
 * Holds north-east and south-west corner coordinates, both nullable, mutable and null initially.
 */
package de.elletec.wetter.data.model.rainradar

class Bounds {
    var northEast: Coordinate? = null
    var southWest: Coordinate? = null
}
