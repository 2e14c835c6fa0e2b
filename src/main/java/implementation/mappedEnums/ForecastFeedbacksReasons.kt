/*
 * Pairs each forecast feedback reason's snake-case id with its German display text; there is no
 * lookup by id.
 */
package implementation.mappedEnums

enum class ForecastFeedbacksReasons(val id: String, val text: String) {
    Unexpectedrain("unexpected_rain", "Es regnet doch!"),
    Missingrain("missing_rain", "Es regnet nicht!"),
    Severeweather("severe_weather", "Unwetterwarnung falsch oder fehlt"),
    Temperature("temperature", "Temperatur falsch"),
    Other("other", "Nichts davon"),
}
