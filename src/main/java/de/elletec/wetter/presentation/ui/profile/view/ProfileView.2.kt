/*
 * Builds a weather profile panel: a horizontal list of bars for time slots or days, and a
 * three-column detail grid for the selected bar. setProfileViewDetailData reads the loaded
 * location data and picks a tile builder by profile type: hourly bars filtered to fixed hours,
 * daily bars with week separators, or pollen days without separators. It then marks the selected
 * bar and fills the grid for it. One grid adapter is created per call and is shared by that first
 * fill and by the bar click callback, which refills the grid and recenters the list.
 */
package de.elletec.wetter.presentation.ui.profile.view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import de.elletec.wetter.data.model.entities.IProfile
import de.elletec.wetter.data.model.entities.IProfileAttributesWithDate
import de.elletec.wetter.data.model.entities.IProfileHourly
import de.elletec.wetter.data.model.entities.dto.HourlyDetailGridItemDTO
import de.elletec.wetter.data.model.entities.dto.ProfileType
import de.elletec.wetter.data.model.entities.dto.ProfileType.*
import de.elletec.wetter.data.model.entities.dto.isNotClickable
import de.elletec.wetter.data.model.entities.dto.withoutLine
import de.elletec.wetter.databinding.ProfileViewBinding
import de.elletec.wetter.presentation.injection.getAppComponent
import de.elletec.wetter.presentation.ui.adapter.ForecastHourlyDetailAdapter
import de.elletec.wetter.presentation.ui.profile.getProfileNameByType
import de.elletec.wetter.presentation.ui.profile.view.ProfileHourly.ProfileHourlyModel
import de.elletec.wetter.presentation.ui.profile.view.ProfileHourly.ProfileHourlySeparator
import de.elletec.wetter.presentation.ui.profile.viewmodel.DataForLocation
import de.elletec.wetter.presentation.ui.profile.viewmodel.ProfileWidgetLocation
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.getPx
import de.elletec.wetter.presentation.utils.closest
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

import unnamed.SharedWetterDe

class ProfileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout is added as the child of this
     * FrameLayout at construction.
     */
    private val binding = ProfileViewBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    init {
        // This is the only place analyticsReportUtil is assigned; the bar click callback in
        // setProfileViewDetailData reads it.
        context.getAppComponent()?.inject(this)
        // Three columns for the detail grid that ForecastHourlyDetailAdapter fills.
        binding.grid.layoutManager = GridLayoutManager(context, 3)
        binding.profileRecyclerView.layoutManager = ProfileLinearLayoutManager(context)
    }


    /**
     * Rebuilds the whole panel for one location and type. Tiles are built first, the grid is
     * resized, bars are selected, the grid is filled for the first selected bar, and then the bar
     * adapter and optional line chart are set.
     */
    fun setProfileViewDetailData(model: ProfileWidgetLocation, type: ProfileType) {
        // Data that is not DataForLocation.Data leaves the view unchanged apart from a warning
        // log.
        val profiles =
            (model.data as? DataForLocation.Data)?.data ?: run {
                Timber.w("Trying to set profile view detail data despite not yet loaded: $model")
                return
            }
        val timeZone = model.timeZone

        // Types with no branch here throw, so callers must pass only hourly, daily, health or
        // pollen types.
        val profileTiles: List<ProfileHourly> = when (type) {
            HIKING, BBQ, SWIMMING -> buildHourlyBarsProfile(profiles, timeZone, type)
            GARDEN, SNOW -> buildDailyBarsProfile(profiles, timeZone)
            HEALTH -> buildDailyBarsProfile(profiles, timeZone, true)
            POLLEN_ALL, POLLEN_HAZEL, POLLEN_ALDER, POLLEN_ASH, POLLEN_BIRCH, POLLEN_GRASS, POLLEN_RYE, POLLEN_MUGWORT, POLLEN_RAGWEED -> {
                buildPollenBarsProfile(profiles, timeZone, type)
            }

            else -> throw IllegalStateException("wrong profile type!!")
        }
        // Animates the grid's size change caused by the layout params and the new adapter below.
        TransitionManager.beginDelayedTransition(binding.grid)

        val lp = binding.grid.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Sets the minimum height of this whole view, not the grid's. POLLEN_ALL gets the most
        // room, at 180 dp turned to pixels by getPx.
        minimumHeight = when (type) {
            HIKING, SWIMMING, SNOW,
            POLLEN_HAZEL, POLLEN_ALDER, POLLEN_ASH, POLLEN_BIRCH, POLLEN_GRASS, POLLEN_RYE, POLLEN_MUGWORT, POLLEN_RAGWEED
            -> 60.getPx()

            GARDEN, HEALTH -> 120.getPx()
            POLLEN_ALL -> 180.getPx()
            else -> 20.getPx()
        }
        binding.grid.layoutParams = lp

        // Only clickable types get the time-of-day selection. Daily builders already mark their
        // first tile as selected.
        if (type.isNotClickable().not()) {
            profileTiles.preSelectBars(timeZone, type)
        }

        val forecastHourlyDetailAdapter = ForecastHourlyDetailAdapter()
        binding.grid.adapter = forecastHourlyDetailAdapter
        // Only the first selected tile drives the initial scroll and grid. The casts assume it is
        // a ProfileHourlyModel, and separators are never marked as selected.
        profileTiles.firstOrNull { it.isSelected }?.let {
            (binding.profileRecyclerView.layoutManager as? LinearLayoutManagerWithSmoothScroller)?.scrollToCenter(
                profileTiles.indexOf(it)
            )
            when (type) {
                HIKING -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapHikingProfileDetailTiles(it as ProfileHourly.ProfileHourlyModel)
                )

                SWIMMING -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapSwimmingProfileDetailTiles(it as ProfileHourly.ProfileHourlyModel)
                )

                GARDEN -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapGardenProfileDetailTiles(it as ProfileHourly.ProfileHourlyModel)
                )

                SNOW -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapSnowProfileDetailTiles(it as ProfileHourly.ProfileHourlyModel)
                )

                HEALTH -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapDaysHealthTiles(it as ProfileHourly.ProfileHourlyModel)
                )

                POLLEN_ALL -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapDaysPollenTiles(it)
                )

                POLLEN_HAZEL, POLLEN_ALDER, POLLEN_ASH, POLLEN_BIRCH, POLLEN_GRASS, POLLEN_RYE, POLLEN_MUGWORT, POLLEN_RAGWEED -> forecastHourlyDetailAdapter.submitList(
                    filterPollenListByType(MappingUtils.mapDaysPollenTiles(it), type)
                )

                else -> Unit
            }

        }
        // Bar taps report the profile name and the tile's topText to analytics, then refill the
        // same grid adapter for the tapped tile. They also scroll it to the centre, using its
        // index in profileTiles, which includes separators.
        binding.profileRecyclerView.adapter = ProfileHourlyAdapter(
            profileTiles, timeZone, type
        ) {
            analyticsReportUtil.run {
                profileItemClicked(getProfileNameByType(type), it.topText)
            }
            when (type) {
                SWIMMING -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapSwimmingProfileDetailTiles(it)
                )

                HIKING -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapHikingProfileDetailTiles(it)
                )

                GARDEN -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapGardenProfileDetailTiles(it)
                )

                SNOW -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapSnowProfileDetailTiles(it)
                )

                HEALTH -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapDaysHealthTiles(it)
                )

                POLLEN_ALL -> forecastHourlyDetailAdapter.submitList(
                    MappingUtils.mapDaysPollenTiles(it)
                )

                POLLEN_HAZEL, POLLEN_ALDER, POLLEN_ASH, POLLEN_BIRCH, POLLEN_GRASS, POLLEN_RYE, POLLEN_MUGWORT, POLLEN_RAGWEED -> forecastHourlyDetailAdapter.submitList(
                    filterPollenListByType(MappingUtils.mapDaysPollenTiles(it), type)
                )

                else -> Unit
            }

            (binding.profileRecyclerView.layoutManager as? LinearLayoutManagerWithSmoothScroller)?.scrollToCenter(
                profileTiles.indexOf(it)
            )
        }
        // Chart points come only from model tiles, so separators add no point. Each point is the
        // tile's mappingIndex.
        if (withoutLine(type).not()) {
            binding.profileRecyclerView.setLineChartValues(profileTiles.filterIsInstance<ProfileHourly.ProfileHourlyModel>()
                .map { profile ->
                    profile.hourly.mappingIndex.toFloat()
                })
        }
    }

    /**
     * Single-pollen types keep grid items whose itemName matches the German plant name. For
     * example, POLLEN_BIRCH keeps "Birke". Any other type returns from the function with the
     * unfiltered list.
     */
    private fun filterPollenListByType(
        mapDaysPollenTiles: List<HourlyDetailGridItemDTO>,
        type: ProfileType
    ): List<HourlyDetailGridItemDTO> {
        return mapDaysPollenTiles.filter {
            it.itemName == when (type) {
                POLLEN_HAZEL -> "Haselnuss"
                POLLEN_ALDER -> "Erle"
                POLLEN_ASH -> "Esche"
                POLLEN_BIRCH -> "Birke"
                POLLEN_GRASS -> "Gräser"
                POLLEN_RYE -> "Roggen"
                POLLEN_MUGWORT -> "Beifuß"
                POLLEN_RAGWEED -> "Ambrosia"
                else -> return mapDaysPollenTiles
            }
        }
    }

    /**
     * Turns hourly entries into bars labelled with TIME_FORMAT and a lowercased thumb. A separator
     * naming the new day goes in front of the first bar of each new day.
     */
    private fun buildHourlyBarsProfile(
        profiles: List<IProfile>,
        id: ZoneId,
        type: ProfileType
    ): List<ProfileHourly> {
        val list = filterProfilesByHours(profiles, id, type)
        val tiles = mutableListOf<ProfileHourly>()
        var currentDayOfWeek = ""
        list.forEachIndexed { index, profile ->
            val time = profile.dateTime.zonedDateTimeFromApi(id)
            if (currentDayOfWeek != getDayOfWeek(time)) {
                currentDayOfWeek = getDayOfWeek(time)
                // No separator goes before the very first bar or the last one. For example, with
                // hours 8, 12, 16 and 20 over two days, the separator sits between the day-one
                // 20:00 bar and the day-two 8:00 bar.
                if (index != 0 && index != list.size - 1) tiles.add(
                    ProfileHourlySeparator(
                        currentDayOfWeek
                    )
                )
            }
            tiles.add(
                ProfileHourlyModel(
                    time.format(TIME_FORMAT),
                    SharedWetterDe.profile.getThumb(profile.mappingIndex).lowercase(),
                    profile
                )
            )
        }
        return tiles
    }

    /**
     * Casts every profile's attributes to IProfileAttributesWithDate, so other attribute types
     * throw ClassCastException. Each Monday after the first entry gets a separator in front of it.
     * The first such separator is labelled "Nächste Woche" and any later one "Übernächste Woche".
     */
    private fun buildDailyBarsProfile(
        profiles: List<IProfile>,
        id: ZoneId,
        fixedLabel: Boolean = false
    ): MutableList<ProfileHourly> {
        val forecast = profiles.map { it.attributes as IProfileAttributesWithDate }
        val tiles = mutableListOf<ProfileHourly>()
        var weeks = 0
        forecast.forEachIndexed { index, item ->
            val day = item.dateTime.zonedDateTimeFromApi(id).getShortDayOfWeek()
            // With fixedLabel, as used for HEALTH, bars get an empty thumb instead of the mapped
            // one.
            val thumb =
                if (fixedLabel) "" else SharedWetterDe.profile.getThumb(item.mappingIndex)
                    .lowercase()
            if (index != 0 && day == "Mo.") {
                tiles.add(
                    ProfileHourlySeparator(getWeekName(weeks))
                )
                weeks++
            }

            //preselect first item

            val isSelected = index == 0

            // isSelected is set after construction rather than passed in, so only index 0 starts
            // selected.
            tiles.add(ProfileHourlyModel(day, thumb, item).apply {
                this.isSelected = isSelected
            })
        }
        return tiles
    }

    /**
     * Flattens the hourly lists of all profiles in order, then keeps entries whose hour, in the
     * location's zone, is in the type's hour list. For BBQ, only 12:00 and 18:00 entries remain.
     */
    private fun filterProfilesByHours(
        list: List<IProfile>,
        id: ZoneId,
        type: ProfileType
    ): List<IProfileHourly> {
        val flatMap = mutableListOf<IProfileHourly>()
        list.forEach {
            flatMap.addAll(it.attributes.hourly)
        }
        return flatMap.filter { profile ->
            val hours = when (type) {
                BBQ -> hoursToBBQ
                SWIMMING -> hoursToSwimming
                else -> hoursToShow
            }
            profile.dateTime.zonedDateTimeFromApi(id).hour in hours
        }
    }

    /**
     * Drops the last character of the German short day name, turning "Mo." into "Mo". It then
     * appends ", " and the date formatted with DATE_FORMAT. Day changes in buildHourlyBarsProfile
     * compare this string.
     */
    private fun getDayOfWeek(dateTime: ZonedDateTime) =
        dateTime.dayOfWeek.getDisplayName(
            java.time.format.TextStyle.SHORT,
            Locale.GERMANY
        ).dropLast(1) + ", ${dateTime.format(DATE_FORMAT)}"

    /**
     * Keeps the trailing period, which the "Mo." check in buildDailyBarsProfile relies on.
     */
    private fun ZonedDateTime.getShortDayOfWeek() = dayOfWeek.getDisplayName(
        java.time.format.TextStyle.SHORT, Locale.GERMANY
    )

    /**
     * Marks a bar when its date has the same day of month as now and its hour equals the slot that
     * closest() returns from the type's hour list for the current hour. The month is not compared.
     */
    private fun List<ProfileHourly>.preSelectBars(id: ZoneId, type: ProfileType) {
        // Uses the location's zone so "now" is on the same clock as the tile times.
        val now = ZonedDateTime.now(id)
        val all = this.filterIsInstance<ProfileHourlyModel>()
        for (hour in all) {
            val time = hour.hourly.dateTime.zonedDateTimeFromApi(id)
            if (time.dayOfMonth == now.dayOfMonth) {
                val nowOneHour = when (type) {
                    BBQ -> hoursToBBQ.closest(now.hour)
                    SWIMMING -> hoursToSwimming.closest(now.hour)
                    else -> hoursToShow.closest(now.hour)
                }
                if (time.hour == nowOneHour) {
                    hour.isSelected = true
                }
            }
        }
    }

    /**
     * Reuses the daily builder, then blanks each bar's icon and removes all week separators.
     */
    private fun buildPollenBarsProfile(
        list: List<IProfile>,
        id: ZoneId,
        type: ProfileType
    ): MutableList<ProfileHourly> {
        val pollenProfile = buildDailyBarsProfile(list, id).map {
            if (it is ProfileHourlyModel) {
                it.copy(
                    icon = ""
                ).apply {
                    // Copies the flag back from the source tile, so the first day stays selected
                    // after the copy.
                    isSelected = it.isSelected
                }
            } else {
                it
            }
        }.filterNot {
            it is ProfileHourlySeparator
        }.toMutableList()
        return pollenProfile
    }

    /**
     * Any count other than 0 gives the "week after next" label.
     */
    private fun getWeekName(weekCount: Int) = when (weekCount) {
        0 -> "Nächste Woche"
        else -> "Übernächste Woche"
    }

    companion object {
        /**
         * Hours of the day shown as bars: the default for hiking and other types, then BBQ and
         * swimming. preSelectBars also uses these lists to pick the current slot.
         */
        private val hoursToShow = listOf(8, 12, 16, 20)
        private val hoursToBBQ = listOf(12, 18)
        private val hoursToSwimming = listOf(10, 15)
    }
}
