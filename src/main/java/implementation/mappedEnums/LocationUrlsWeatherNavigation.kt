/*
 * Maps each weather-forecast range to a stable id, a German display label and a URL path template
 * for a location page.
 */
package implementation.mappedEnums

enum class LocationUrlsWeatherNavigation(
    val id: String,
    val text: String,
    val url: String
) {
    /**
     * Every template carries the same three colon-delimited placeholders, :country:, :city: and
     * :id:, which stay literal here because nothing in this enum fills them.
     */
    Today("today", "heute", "/:country:/wetter-:city:-:id:/wetterbericht-aktuell.html"),
    Tomorrow("tomorrow", "morgen", "/:country:/wetter-:city:-:id:/wetterbericht-morgen.html"),
    Threedays("3days", "3 Tage", "/:country:/wetter-:city:-:id:.html"),
    Sevendays("7days", "7 Tage", "/:country:/wetter-:city:-:id:/wetter-uebersicht.html"),
    Fourteendays("14days", "14 Tage", "/:country:/wetter-:city:-:id:/wetterprognose.html"),
    Weekend("weekend", "Wochenende", "/:country:/wetter-:city:-:id:/wochenendwetter.html")
}
