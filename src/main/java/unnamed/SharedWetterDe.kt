/*
 * Gathers eight implementation singletons into one object and exposes each under its mobile
 * interface type. Every instance is reachable both as a field and through a getter that returns
 * that same field. Java callers can therefore use either form.
 */
package unnamed

import implementation.AlertImpl
import implementation.LocationImpl
import implementation.PrecipitationImpl
import implementation.ProfileImpl
import implementation.SunHoursImpl
import implementation.TemperatureImpl
import implementation.WeatherImpl
import implementation.WindImpl

import interfaces.AlertInterfaceMobile
import interfaces.LocationInterfaceMobile
import interfaces.PrecipitationInterfaceMobile
import interfaces.ProfileInterfaceMobile
import interfaces.SunHoursInterfaceMobile
import interfaces.TemperatureInterfaceMobile
import interfaces.WeatherInterfaceMobile
import interfaces.WindInterfaceMobile

object SharedWetterDe {

    @JvmField val alert: AlertInterfaceMobile = AlertImpl
    @JvmField val location: LocationInterfaceMobile = LocationImpl
    @JvmField val profile: ProfileInterfaceMobile = ProfileImpl
    @JvmField val precipitation: PrecipitationInterfaceMobile = PrecipitationImpl
    @JvmField val sunHours: SunHoursInterfaceMobile = SunHoursImpl
    @JvmField val temperature: TemperatureInterfaceMobile = TemperatureImpl
    @JvmField val weather: WeatherInterfaceMobile  = WeatherImpl
    @JvmField val wind: WindInterfaceMobile = WindImpl

    /**
     * Each getter returns the same instance as the matching field, so both access paths share one
     * object.
     */
    fun getAlert(): AlertInterfaceMobile {
        return alert
    }

    fun getLocation(): LocationInterfaceMobile {
        return location
    }

    fun getProfile(): ProfileInterfaceMobile {
        return profile
    }

    fun getPrecipitation(): PrecipitationInterfaceMobile {
        return precipitation
    }

    fun getSunHours(): SunHoursInterfaceMobile {
        return sunHours
    }

    fun getTemperature(): TemperatureInterfaceMobile {
        return temperature
    }

    fun getWeather(): WeatherInterfaceMobile {
        return weather
    }

    fun getWind(): WindInterfaceMobile {
        return wind
    }

}
