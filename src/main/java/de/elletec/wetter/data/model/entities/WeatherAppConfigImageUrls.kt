/*
 * Holds one optional image URL per screen density; each starts null and stays mutable.
 */
package de.elletec.wetter.data.model.entities

class WeatherAppConfigImageUrls {
    var mdpi: String? = null
    var hdpi: String? = null
    var xhdpi: String? = null
    var xxhdpi: String? = null
}
