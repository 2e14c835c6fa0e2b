/*
 * Maps a gust value to a German gust label through contiguous [min, max) bands, starting at 0.
 */
package implementation.mappedEnums

enum class WindGustIntensity(
    val text: String,
    val description: String,
    val min: Double,
    val max: Double,
) {
    /**
     * Every description is empty, so callers get meaningful output only from text.
     */
    Windstill("windstill", "", 0.0, 10.0),
    LeichteBoeen("leichte Böen", "", 10.0, 21.0),
    MaessigeBoeen("mäßige Böen", "", 21.0, 39.0),
    StarkeBoeen("starke Böen", "", 39.0, 62.0),
    Stuermisch("stürmisch", "", 62.0, 89.0),
    Sehrstuermisch("sehr stürmisch", "", 89.0, 103.0),
    Extremstuermisch("extrem stürmisch", "", 103.0, 117.0),
    OrkanartigeBoeen("orkanartige Böen", "", 117.0, 999.0),
    ;

    companion object {
        /**
         * Each band includes its lower bound, so 39.0 gives StarkeBoeen, not MaessigeBoeen. A
         * negative value gives null.
         */
        fun forValue(value: Double) = entries.firstOrNull { it.min <= value && value < it.max }
    }

}
