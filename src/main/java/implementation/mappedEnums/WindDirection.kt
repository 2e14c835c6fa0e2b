/*
 * Maps a direction value to a German compass name and abbreviation by scanning contiguous [min,
 * max) ranges in declaration order.
 */
package implementation.mappedEnums

enum class WindDirection(
    val enumName: String,
    val text: String,
    val description: String,
    val min: Double,
    val max: Double,
) {
    /**
     * North is split into two entries, 0–30 and 330 up to 999, because one range cannot wrap
     * around zero. Both give the text "Norden" and "N".
     */
    NordenNiedrig("NordenNiedrig", "Norden", "N", 0.0, 30.0),
    NordOst("Nord-Ost", "Nord-Ost", "NO", 30.0, 60.0),
    Osten("Osten", "Osten", "O", 60.0, 120.0),
    SuedOst("Süd-Ost", "Süd-Ost", "SO", 120.0, 150.0),
    Sueden("Süden", "Süden", "S", 150.0, 210.0),
    SuedWest("Süd-West", "Süd-West", "SW", 210.0, 240.0),
    Westen("Westen", "Westen", "W", 240.0, 300.0),
    NordWest("Nord-West", "Nord-West", "NW", 300.0, 330.0),
    NordenHoch("NordenHoch", "Norden", "N", 330.0, 999.0),
    ;

    companion object {
        /**
         * For example, 345.0 gives NordenHoch, 30.0 gives NordOst, and negative values give null.
         */
        fun forValue(value: Double) = entries.firstOrNull { it.min <= value && value < it.max }
    }

}
