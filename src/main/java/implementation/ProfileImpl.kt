/*
 * Maps numeric forecast values onto legend colours, icons, pollen entries and moon-phase labels by
 * looking them up in the MapLegendPositiveHours, MapLegendPositiveBad, PollenIndex and MoonPhase
 * enums. Each array or list variant either does the work or just converts the other's result. The
 * moon path turns a phase into five quarter-step points. Each point gets a German day label from
 * getWeekDay and an image from getMoonPhaseImage, using inScope and the local half-away-from-zero
 * roundToInt. No state is kept between calls.
 */
package implementation

import implementation.mappedEnums.MapLegendPositiveBad
import implementation.mappedEnums.MapLegendPositiveHours
import implementation.mappedEnums.MoonPhase
import implementation.mappedEnums.PollenIndex

import interfaces.MoonData
import interfaces.Polle
import interfaces.ProfileInterfaceMobile
import interfaces.ProfileInterfaceWeb

internal object ProfileImpl : ProfileInterfaceMobile, ProfileInterfaceWeb {

    override fun getProfileColorsAsArray(min: Double, max: Double): Array<String> {
        // When max is below every threshold, the result is the Bad colour alone.
        val minOfProfileValues = MapLegendPositiveHours.entries.minOf { it.minThreshold }
        if (max < minOfProfileValues) {
            return arrayOf(MapLegendPositiveBad.Bad.color)
        }

        val arrSortedByDescThresLowestFirst = mutableListOf<String>()

        // Keeps entries whose threshold lies within min..max, highest threshold first; with
        // thresholds 2, 4 and 6 and a range of 3 to 6, the colours for 6 and then 4 remain, and
        // the Bad colour is appended last.
        MapLegendPositiveHours.entries
            .sortedByDescending { it.minThreshold }
            .filter { min <= it.minThreshold && it.minThreshold <= max }
            .forEach { arrSortedByDescThresLowestFirst.add(it.color) }

        return arrSortedByDescThresLowestFirst
            .toTypedArray()
            .plus(MapLegendPositiveBad.Bad.color)
    }

    @Throws(Exception::class)
    override fun getProfileColorsAsList(min: Double, max: Double): List<String> =
        getProfileColorsAsArray(min, max).toList()


    @Throws(Exception::class)
    override fun getPollenInfoAsList(): List<Polle> {
        // Entries are ordered by their min value, highest first.
        return PollenIndex.entries
            .sortedByDescending { it.min }
            .map {
                Polle(it.color, it.textColor, it.`short`, it.icon)
            }
    }

    override fun getPollenInfoAsArray(): Array<Polle> = getPollenInfoAsList().toTypedArray()

    @Throws(Exception::class)
    override fun getPolle(threshold: Double): Polle = PollenIndex.forValue(threshold)?.let {
        Polle(it.color, it.textColor, it.`short`, it.icon)
    } ?: PollenIndex.None.let {
        Polle(it.color, it.textColor, it.`short`, it.icon)
    }

    @Throws(Exception::class)
    override fun getThumb(threshold: Double): String {
        val profile = MapLegendPositiveHours.entries
        val minValueFromProfile = profile.minOf { it.minThreshold }
        val maxValueFromProfile = profile.maxOf { it.minThreshold }

        // Below the lowest threshold gives the Bad icon, and at or above the highest gives the
        // VeryGood icon. Otherwise an entry's band runs from its threshold up to, but excluding,
        // the threshold of the first entry in declaration order that is higher.
        return if (threshold < minValueFromProfile) {
            MapLegendPositiveBad.Bad.icon
        } else if (threshold >= maxValueFromProfile) {
            MapLegendPositiveHours.VeryGood.icon
        } else {
            profile.first {
                it.minThreshold <= threshold && threshold < profile.first { inner ->
                    inner.minThreshold > it.minThreshold
                }.minThreshold
            }.icon
        }
    }

    @Throws(Exception::class)
    override fun getMoonDataAsList(phase: Double, weekDay: String): List<MoonData> {
        // Rounds the phase to the nearest quarter and takes five points from 0.5 below to 0.5
        // above in 0.25 steps; for phase 0.3, 1.2 rounds to 1, giving -0.25, 0, 0.25, 0.5 and
        // 0.75.
        return listOf(
            roundToInt(phase * 4).toDouble() / 4 - 0.50,
            roundToInt(phase * 4).toDouble() / 4 - 0.25,
            roundToInt(phase * 4).toDouble() / 4,
            roundToInt(phase * 4).toDouble() / 4 + 0.25,
            roundToInt(phase * 4).toDouble() / 4 + 0.50,
        ).map {
            MoonData(
                getWeekDay(weekDay, roundToInt((it - phase) / 0.06772773450728073)),
                getMoonPhaseImage(it)
            )
        }
    }

    override fun getMoonDataAsArray(phase: Double, weekDay: String): Array<MoonData> =
        getMoonDataAsList(phase, weekDay).toTypedArray()

    internal fun getMoonPhaseImage(phase: Double): String {
        // Values outside -1..1 are shifted back first, and a phase MoonPhase.forValue cannot place
        // shows the NewFull image.
        return MoonPhase.forValue(inScope(phase))?.image ?: MoonPhase.NewFull.image
    }

    private fun getWeekDay(day: String, plusDays: Int): String {
        // Offsets -2 to 2 return fixed words at once, before the day name is checked, so they
        // never yield "--". Wider offsets add a prefix, such as nächsten for 3 to 7 or vorletzten
        // below -7.
        val modificator = when {
            plusDays < -7 -> "vorletzten "
            plusDays < -2 -> "letzten "
            plusDays == -2 -> {
                return "vorgestern"
            }

            plusDays == -1 -> {
                return "gestern"
            }

            plusDays == 0 -> {
                return "Heute"
            }

            plusDays == 1 -> {
                return "morgen"
            }

            plusDays == 2 -> {
                return "übermorgen"
            }

            plusDays > 7 -> "übernächsten "
            plusDays > 2 -> "nächsten "
            else -> ""
        }
        val weekDays = listOf("Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag")

        if (!weekDays.contains(day)) return "--"

        // Wraps the index into 0..6 by steps of 7; Freitag plus 3 gives 7, wrapped to 0, so
        // "nächsten Montag".
        var index = weekDays.indexOf(day) + plusDays
        while (index < 0) index += 7
        while (index >= 7) index -= 7

        return modificator + weekDays[index]
    }

    private fun inScope(value: Double): Double = when {
        // Shifts by 2 only once, so 1.25 becomes -0.75 while 3.5 only reaches 1.5.
        value < -1.0 -> value + 2.0
        value > 1.0 -> value - 2.0
        else -> value
    }

    private fun roundToInt(number: Double): Int {
        // Rounds half away from zero, because toInt truncates toward zero: 2.5 gives 3 and -2.5
        // gives -3.
        return (if (number < 0) number - 0.5 else number + 0.5).toInt()
    }
}
