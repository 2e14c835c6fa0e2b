/*
 * Turns a value from 0 up to 99 into a German sentence; all but the first carry a %s placeholder
 * left for formatting.
 */
package implementation.mappedEnums

enum class SunIntensity(val description: String, val min: Double, val max: Double) {
    DieSonnelaesstsichheuteleidernichtblicken("Die Sonne lässt sich heute leider nicht blicken.", 0.0, 1.0),
    DieSonnescheintheuteleidernurs("Die Sonne scheint heute leider nur %s.", 1.0, 3.0),
    DieSonnelaesstsichheutesblicken("Die Sonne lässt sich heute %s blicken.", 3.0, 6.0),
    DukannstdichaufsSonnefreuen("Du kannst dich auf %s Sonne freuen.", 6.0, 9.0),
    DieSonnescheintsattes("Die Sonne scheint satte %s.☀\uFE0F", 9.0, 99.0)
    ;

    companion object {
        fun forValue(value: Double): SunIntensity? {
            // Negative values and values of 99.0 or more give null; 3.0 starts the third
            // sentence's band.
            return values().firstOrNull { value >= it.min && value < it.max }
        }
    }
}
