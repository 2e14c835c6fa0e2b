/*
 * Maps a barbecue score to a German label and icon name through half-open ranges [min, max), so
 * 0.7 gives Gut and 0.5 gives Okay.
 */
package implementation.mappedEnums

enum class BbqIndex(
    val short: String,
    val icon: String,
    val min: Double,
    val max: Double,
) {
    Schlecht("schlecht", "grillwetter_kein", -999.0, 0.5),
    Okay("okay", "grillwetter_ok", 0.5, 0.7),
    Gut("gut", "grillwetter_gut", 0.7, 0.8),
    Sehrgut("sehr gut", "grillwetter_super", 0.8, 0.9),
    Optimal("optimal", "grillwetter_super", 0.9, 999.0);

    companion object {
        fun forValue(value: Double): BbqIndex? = entries.firstOrNull { (value in it.min..<it.max) }

        /**
         * Sehrgut and Optimal share an icon, so "grillwetter_super" always resolves to Sehrgut,
         * the first match.
         */
        fun forIcon(value: String): BbqIndex? = entries.firstOrNull { it.icon == value }
    }
}
