/*
 * Builds German description sentences for a day's diagram panels: temperature, precipitation,
 * wind, air humidity and air pressure. Temperature and precipitation text wraps sentences from
 * WeatherImpl and PrecipitationImpl. Wind, humidity and pressure values are computed here from
 * per-hour arrays. The stateless object serves both the mobile and web interfaces.
 */
package implementation

import exceptions.SharedWetterWrongInputException

import interfaces.DiagramInterfaceMobile
import interfaces.DiagramInterfaceWeb

import kotlin.math.roundToInt

@Suppress("unused")
object DiagramImpl : DiagramInterfaceMobile, DiagramInterfaceWeb {

    override fun getTemperatureDescription(
        minTemperature: Double,
        maxTemperature: Double,
        maxTemperaturePreviousDay: Double
    ): String {
        val temperatureDifferenceSentence = WeatherImpl.getTemperatureDifferenceSentence(
            "Es wird ", " als am Vortag.",
            maxTemperature, maxTemperaturePreviousDay
        )

        // Both values are rounded to whole degrees; trim drops the trailing space when the
        // difference sentence comes back empty.
        return "Die Temperaturen bewegen sich zwischen ${minTemperature.roundToInt()} und ${maxTemperature.roundToInt()}°C. $temperatureDifferenceSentence"
            .trim()
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getPrecipitationDescriptionForToday(hours: Array<String>, symbols: Array<String>): String {
        return PrecipitationImpl.getPrecipitationInfoForToday(hours, symbols) + "."
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getPrecipitationDescriptionNotForToday(precipitationAmount: Double, symbol: String): String {
        val todayPrecipitationInfo = PrecipitationImpl.getPrecipitationInfoNotForToday(
            amount = precipitationAmount,
            symbol = symbol,
        )
        // A null result from PrecipitationImpl yields "Es bleibt trocken."; otherwise its text
        // follows "Es ".
        return (todayPrecipitationInfo?.let { "Es $it" } ?: "Es bleibt trocken") + "."
    }

    @Throws(SharedWetterWrongInputException::class)
    override fun getWindDescription(hours: Array<String>, windIntensities: Array<Double>, gustIntensities: Array<Double>): String {
        // These checks ensure non-empty arrays of equal length, so max() below cannot fail and the
        // index taken from windIntensities is valid in hours.
        if(hours.isEmpty()) {
            throw SharedWetterWrongInputException("Hours for getWindDescription should not be empty.")
        }
        if(windIntensities.size != hours.size) {
            throw SharedWetterWrongInputException(
                "WindIntensities.size (${windIntensities.size}) for getWindDescription " +
                        "does not match hours.size (${hours.size})."
            )
        }
        if(gustIntensities.size != hours.size) {
            throw SharedWetterWrongInputException(
                "GustIntensities.size (${gustIntensities.size}) for getWindDescription " +
                        "does not match hours.size (${hours.size})."
            )
        }

        val maxWind = windIntensities.max()
        // indexOf returns the first match, so a repeated peak reports its earliest hour.
        val maxWindTime = hours[windIntensities.indexOf(maxWind)]
        // This is the day's overall gust maximum, not necessarily the gust at maxWindTime.
        val maxGust = gustIntensities.max()

        // Sustained wind below 20 km/h gives the calm sentence whatever the gusts, e.g. a maximum
        // wind of 19.6 with gusts of 40 still gives "Es bleibt windstill.".
        if(maxWind < 20.0) {
            return "Es bleibt windstill."
        }
        return "Der Wind erreicht maximale Geschwindigkeiten von ${maxWind.roundToInt()} km/h gegen $maxWindTime Uhr " +
                "mit vereinzelten Böen von ${maxGust.roundToInt()} km/h. Stürmisch wird es bei Geschwindigkeiten ab 65 km/h."
    }

    /**
     * There is no size check here: an empty humidity array makes max() throw
     * NoSuchElementException.
     */
    override fun getAirHumidityDescription(humidity: Array<Double>): String {
        return "Die Luft kann je nach Temperatur unterschiedlich viel Wasserdampf aufnehmen, d.h. die " +
                "maximale Luftfeuchte ist temperaturabhängig. Sie liegt an diesem Tag bei maximal " +
                "${humidity.max().roundToInt()} %."
    }

    /**
     * Min and max are rounded separately, e.g. 1012.6 and 1015.4 give "zwischen 1013 und 1015
     * hPa"; an empty array throws as above.
     */
    override fun getAirPressureDescription(pressure: Array<Double>): String {
        return "Der Luftdruck schwankt an diesem Tag zwischen ${pressure.min().roundToInt()} und " +
                "${pressure.max().roundToInt()} hPa. " +
                "Normaler Luftdruck (auch: Atmosphärendruck) auf Meereshöhe beträgt etwa 1013,25 hPa. " +
                "Die Veränderungen des Luftdrucks können Wetterveränderungen vorhersagen. " +
                "Zudem hat der Luftdruck Auswirkungen auf die menschliche Gesundheit und das Wohlbefinden."
    }

}
