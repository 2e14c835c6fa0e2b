/*
 * Models the weather warnings of a response grouped by hazard, with one Gson-mapped list per
 * category, where @SerializedName supplies the snake_case JSON key for multiword categories. Since
 * every constructor parameter has a default, Kotlin also generates a no-arg constructor, so a
 * category missing from the JSON stays an empty list. Callers read the warnings either per
 * category or merged through iterable, and check isEmpty first.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WeatherWarnings (

    @Expose
    var wind: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    var snow: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    @SerializedName("heavy_rain")
    var heavyRain: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    var frost: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    var fog: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    @SerializedName("incessant_rain")
    var incessantRain: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    @SerializedName("slippery_road")
    var slipperyRoad: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    @SerializedName("forest_fire")
    var forestFire: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    var heat: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    @SerializedName("tropical_night")
    var tropicalNight: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    var uv: ArrayList<WeatherWarning> = arrayListOf(),

    @Expose
    var thunderstorm: ArrayList<WeatherWarning> = arrayListOf()

) {
    val iterable: List<WeatherWarning>
        get() {
            // Builds a fresh list on every access, appending categories in this fixed order and
            // keeping duplicates; for example, two wind and one fog warning give three items, wind
            // first.
            return buildList<WeatherWarning> {
                addAll(wind)
                addAll(snow)
                addAll(heavyRain)
                addAll(frost)
                addAll(fog)
                addAll(incessantRain)
                addAll(slipperyRoad)
                addAll(forestFire)
                addAll(heat)
                addAll(tropicalNight)
                addAll(uv)
                addAll(thunderstorm)
            }
        }

    val isEmpty : Boolean
        get() {
            // True only when all twelve lists are empty, matching iterable being empty without
            // allocating it.
            return (wind.size == 0 &&
                    snow.size == 0 &&
                    heavyRain.size == 0 &&
                    frost.size == 0 &&
                    fog.size == 0 &&
                    incessantRain.size == 0 &&
                    slipperyRoad.size == 0 &&
                    forestFire.size == 0 &&
                    heat.size == 0 &&
                    tropicalNight.size == 0 &&
                    uv.size == 0 &&
                    thunderstorm.size == 0)
        }
}
