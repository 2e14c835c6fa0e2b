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

    private val alert: AlertInterfaceMobile = AlertImpl
    private val location: LocationInterfaceMobile = LocationImpl
    private val profile: ProfileInterfaceMobile = ProfileImpl
    private val precipitation: PrecipitationInterfaceMobile = PrecipitationImpl
    private val sunHours: SunHoursInterfaceMobile = SunHoursImpl
    private val temperature: TemperatureInterfaceMobile = TemperatureImpl
    private val weather: WeatherInterfaceMobile  = WeatherImpl
    private val wind: WindInterfaceMobile = WindImpl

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
