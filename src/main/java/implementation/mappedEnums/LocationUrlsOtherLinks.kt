/*
 * Holds extra location links, each url a relative path containing :city: and :id: tokens.
 */
package implementation.mappedEnums

enum class LocationUrlsOtherLinks(val id: String, val text: String, val url: String) {
    Rainradar("rainradar", "Regenradar", "/wetter-:city:-:id:/regenradar.html");
}
