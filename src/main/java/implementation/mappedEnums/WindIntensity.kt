/*
 * Maps a wind value to a German intensity name, a full sentence and a coarser short grouping,
 * using the same [min, max) bands as WindGustIntensity.
 */
package implementation.mappedEnums

enum class WindIntensity(
    val text: String,
    val description: String,
    val short: String,
    val min: Double,
    val max: Double,
) {
    /**
     * The short field merges several bands: it is empty below 21, "windig" from 21 to 62, and
     * "stürmisch" from 62 upward.
     */
    Windstill("windstill", "Es ist windstill", "", 0.0, 10.0),
    LeichteBrise("leichte Brise", "Es weht eine leichte Brise", "", 10.0, 21.0),
    MaessigeBrise("mäßige Brise", "Es weht eine mäßige Brise", "windig", 21.0, 39.0),
    StarkerWind("starker Wind", "Es weht ein starker Wind", "windig", 39.0, 62.0),
    Sturm("Sturm", "Es stürmt", "stürmisch", 62.0, 89.0),
    SchwererSturm("schwerer Sturm", "Es wird ein schwerer Sturm", "stürmisch", 89.0, 103.0),
    OrkanartigerSturm("orkanartiger Sturm", "Es kommt ein orkanartiger Sturm", "stürmisch", 103.0, 117.0),
    Orkan("Orkan", "Es herrscht ein Orkan", "stürmisch", 117.0, 999.0),
    ;

    companion object {
        /**
         * For example, 50.0 falls in [39, 62) and gives StarkerWind with short "windig". Values
         * below 0 give null.
         */
        fun forValue(value: Double) = entries.firstOrNull { it.min <= value && value < it.max }
    }

}
