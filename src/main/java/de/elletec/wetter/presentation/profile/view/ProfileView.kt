/*
 * Shows an activity or weather profile for one location as a horizontal row of bars, plus a grid
 * of detail tiles for the selected bar. setProfileViewDetailData is the single entry point. It
 * builds hourly, daily or pollen bars from the profile data and preselects the bar nearest the
 * location's current time. It then fills the grid with tiles from the injected ProfileMapper for
 * that bar. The bar adapter's click callback refills the grid and recenters the row. The injected
 * fields are set in init, so every later call depends on that injection having succeeded.
 */
package de.elletec.wetter.presentation.profile.view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import de.elletec.wetter.R
import de.elletec.wetter.core.util.dayMonthFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getDayOfTheWeek
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.databinding.ProfileViewBinding
import de.elletec.wetter.domain.model.profiles.ProfileEntity
import de.elletec.wetter.presentation.profile.DataForLocation
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.ProfileWidgetLocation
import de.elletec.wetter.presentation.profile.mapper.ProfileMapper
import de.elletec.wetter.presentation.shared.adapter.DetailGridAdapter
import de.elletec.wetter.presentation.shared.adapter.GridItem
import de.elletec.wetter.presentation.shared.views.recyclerview.GridItemDecoration
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.closest
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber
import unnamed.SharedWetterDe

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Hours of the day, read from each entry's own dateTime, kept by the hourly filter for
         * every type except BBQ and swimming; the same list is the target for preselection.
         */
        private val hoursToShow = listOf(8, 12, 16, 20)
        /**
         * BBQ keeps only the 12:00 and 18:00 entries; preSelectBars also picks between these two
         * hours.
         */
        private val hoursToBBQ = listOf(12, 18)
        /**
         * Swimming keeps only the 10:00 and 15:00 entries; preSelectBars also picks between these
         * two hours.
         */
        private val hoursToSwimming = listOf(10, 15)
    }

    /**
     * Inflated with attachToParent true, so the layout's children become children of this
     * FrameLayout.
     */
    private val binding: ProfileViewBinding =
        ProfileViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by inject() in init; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    /**
     * Converts a selected ProfileBarModel into the GridItem tiles shown in the detail grid.
     */
    @Inject
    lateinit var mapper: ProfileMapper

    init {
        // If no app component is found, injection is skipped, and the first use of mapper in
        // setProfileViewDetailData throws.
        context.getAppComponent()?.inject(this)
        // The scroll-to-center calls below use an as? cast, so bars are centered only when this
        // manager is a LinearLayoutManagerWithSmoothScroller.
        binding.profileRecyclerView.layoutManager = ProfileLinearLayoutManager(context)
    }

    /**
     * Can be called repeatedly. Each call replaces both adapters and the grid decoration, so
     * nothing from an earlier profile survives except when a guard below returns early.
     */
    fun setProfileViewDetailData(model: ProfileWidgetLocation, type: ProfileType) {
        val dataForLocation = model.profileData
        val timeZone = model.timeZone
        if (dataForLocation !is DataForLocation.Data) {
            Timber.w("Trying to set profile view detail data despite not yet loaded: $model")
            return
        }

        // A loaded model without a profile returns silently and leaves the previously shown bars
        // in place.
        val profile = dataForLocation.profile ?: return
        // Hourly types get day separators and weather icons. Garden and snow get daily bars with
        // week separators. Health gets daily bars without icons. Pollen gets daily bars without
        // separators or bottom icons. The remaining types log an error and return before any view
        // is touched.
        val bars = when (type) {
            ProfileType.HIKING,
            ProfileType.BBQ,
            ProfileType.SWIMMING -> {
                buildHourlyBarsProfile(profile, type)
            }

            ProfileType.GARDEN,
            ProfileType.SNOW -> {
                buildDailyBarsProfile(profile)
            }

            ProfileType.HEALTH -> {
                buildDailyBarsProfile(profile, true)
            }

            ProfileType.POLLEN_HAZEL,
            ProfileType.POLLEN_ALDER,
            ProfileType.POLLEN_ASH,
            ProfileType.POLLEN_BIRCH,
            ProfileType.POLLEN_GRASS,
            ProfileType.POLLEN_RYE,
            ProfileType.POLLEN_MUGWORT,
            ProfileType.POLLEN_RAGWEED,
            ProfileType.POLLEN_ALL -> {
                buildPollenBarsProfile(profile)
            }

            ProfileType.MOON_PHASE,
            ProfileType.AIR_QUALITY,
            ProfileType.HIKING_REGION,
            ProfileType.POLLEN_MAP -> {
                Timber.e("Wrong profile type $type while setProfileViewDetailData.")
                return
            }
        }

        // install transition on grid
        TransitionManager.beginDelayedTransition(binding.grid)

        // pre-select clickable bars
        if (type.isClickable) {
            // Runs before the search for the selected bar so that today's closest slot is found.
            // It only adds selections, so the first daily bar marked by buildDailyBarsProfile
            // stays selected, and the first selected bar wins.
            preSelectBars(bars, timeZone, type)
        }

        // add adapter to grid
        val gridAdapter = DetailGridAdapter()
        // A fresh adapter on each call; the click callback below captures this instance, so taps
        // update only the current grid.
        binding.grid.adapter = gridAdapter
        // Non-clickable types hide the grid, but it is still configured and may still receive
        // tiles.
        binding.grid.isVisible = type.isClickable
        // Must follow the adapter assignment only for ordering clarity; it sets the span count and
        // spacing for this type.
        setupDetailsGrid(type)

        // update detail data
        val selectedBar = bars.firstOrNull { it.isSelected }
        // When no bar is selected, the grid stays empty until the user taps a bar.
        if (selectedBar != null) {
            (binding.profileRecyclerView.layoutManager as? LinearLayoutManagerWithSmoothScroller)?.scrollToCenter(
                bars.indexOf(selectedBar)
            )
            // Only ProfileBarModel instances are ever marked selected by the builders and
            // preSelectBars here, so this cast holds for bars built in this method.
            val selectedModel = selectedBar as ProfileBar.ProfileBarModel
            when (type) {
                ProfileType.HIKING -> {
                    gridAdapter.submitList(mapper.mapHikingProfileDetailTiles(selectedModel))
                }

                // BBQ has no detail tiles, so the grid stays empty.
                ProfileType.BBQ -> {}

                ProfileType.SWIMMING -> {
                    gridAdapter.submitList(mapper.mapSwimmingProfileDetailTiles(selectedModel))
                }

                ProfileType.GARDEN -> {
                    gridAdapter.submitList(mapper.mapGardenProfileDetailTiles(selectedModel))
                }

                ProfileType.SNOW -> {
                    gridAdapter.submitList(mapper.mapSnowProfileDetailTiles(selectedModel))
                }

                ProfileType.HEALTH -> {
                    gridAdapter.submitList(mapper.mapDaysHealthTiles(selectedModel))
                }

                ProfileType.POLLEN_ALL -> {
                    gridAdapter.submitList(mapper.mapDaysPollenTiles(selectedModel))
                }

                ProfileType.POLLEN_HAZEL,
                ProfileType.POLLEN_ALDER,
                ProfileType.POLLEN_ASH,
                ProfileType.POLLEN_BIRCH,
                ProfileType.POLLEN_GRASS,
                ProfileType.POLLEN_RYE,
                ProfileType.POLLEN_MUGWORT,
                ProfileType.POLLEN_RAGWEED -> {
                    // Single-pollen types reuse the all-pollen tiles and keep only the tile whose
                    // name matches that pollen's localized label.
                    gridAdapter.submitList(filterPollenListByType(mapper.mapDaysPollenTiles(selectedModel), type))
                }

                ProfileType.MOON_PHASE -> {}
                ProfileType.AIR_QUALITY -> {}
                ProfileType.HIKING_REGION -> {}
                ProfileType.POLLEN_MAP -> {}
            }
        }

        // The callback runs on each bar tap. It repeats the per-type tile mapping used for the
        // initial selection, then recenters the tapped bar using indexOf, which finds the first
        // bar equal to it.
        binding.profileRecyclerView.adapter =
            ProfileHourlyAdapter(bars, timeZone, type, mapper) { selectedBarModel ->
                when (type) {
                    ProfileType.HIKING -> {
                        gridAdapter.submitList(mapper.mapHikingProfileDetailTiles(selectedBarModel))
                    }

                    ProfileType.BBQ -> {}

                    ProfileType.SWIMMING -> {
                        gridAdapter.submitList(mapper.mapSwimmingProfileDetailTiles(selectedBarModel))
                    }

                    ProfileType.GARDEN -> {
                        gridAdapter.submitList(mapper.mapGardenProfileDetailTiles(selectedBarModel))
                    }

                    ProfileType.SNOW -> {
                        gridAdapter.submitList(mapper.mapSnowProfileDetailTiles(selectedBarModel))
                    }

                    ProfileType.HEALTH -> {
                        gridAdapter.submitList(mapper.mapDaysHealthTiles(selectedBarModel))
                    }

                    ProfileType.POLLEN_ALL -> {
                        gridAdapter.submitList(mapper.mapDaysPollenTiles(selectedBarModel))
                    }

                    ProfileType.POLLEN_HAZEL,
                    ProfileType.POLLEN_ALDER,
                    ProfileType.POLLEN_ASH,
                    ProfileType.POLLEN_BIRCH,
                    ProfileType.POLLEN_GRASS,
                    ProfileType.POLLEN_RYE,
                    ProfileType.POLLEN_MUGWORT,
                    ProfileType.POLLEN_RAGWEED -> {
                        gridAdapter.submitList(filterPollenListByType(mapper.mapDaysPollenTiles(selectedBarModel), type))
                    }


                    ProfileType.MOON_PHASE -> {}
                    ProfileType.AIR_QUALITY -> {}
                    ProfileType.HIKING_REGION -> {}
                    ProfileType.POLLEN_MAP -> {}
                }

                (binding.profileRecyclerView.layoutManager as? LinearLayoutManagerWithSmoothScroller)?.scrollToCenter(
                    bars.indexOf(selectedBarModel)
                )
            }

        // Line values come from each model's hourly index in bar order, with separators skipped.
        // Three bars with index 1, 4 and 2 give 1f, 4f, 2f.
        if (type.hasLine) {
            binding.profileRecyclerView.setLineChartValues(
                bars.filterIsInstance<ProfileBar.ProfileBarModel>()
                    .map { it.hourly.index.toFloat() }
            )
        }
    }

    /**
     * Health, swimming and garden use two columns; every other type uses three.
     */
    private fun setupDetailsGrid(type: ProfileType) {
        val spanCount = when (type) {
            ProfileType.HEALTH,
            ProfileType.SWIMMING,
            ProfileType.GARDEN -> 2
            else -> 3
        }
        binding.grid.layoutManager = GridLayoutManager(context, spanCount)

        updateItemDecorator(spanCount)
    }

    /**
     * Removes every existing decoration before adding one. Because setupDetailsGrid runs on every
     * data update, skipping the removal would stack spacing on each call.
     */
    private fun updateItemDecorator(spanCount: Int) {
        // remove all ItemDecorationes
        while (binding.grid.itemDecorationCount > 0) {
            binding.grid.removeItemDecorationAt(0)
        }

        // set new ItemDecoration
        binding.grid.addItemDecoration(
            GridItemDecoration(
                gridSpacing = context.resources.getDimension(R.dimen.grid_spacing_8).toInt(),
                horizontalSpacing = context.resources.getDimension(R.dimen.profile_widgets_grid_vertical_margin)
                    .toInt(),
                spanCount = spanCount
            )
        )
    }

    /**
     * Matches tiles by comparing their name with a localized string resource, so the mapper's tile
     * names must use the same strings.
     */
    private fun filterPollenListByType(
        mapDaysPollenTiles: List<GridItem>,
        type: ProfileType
    ): List<GridItem> {
        return mapDaysPollenTiles.filter { gridItem ->
            gridItem.name == when (type) {
                ProfileType.POLLEN_ALDER -> {
                    context.getString(R.string.profile_text_pollen_alder)
                }
                ProfileType.POLLEN_HAZEL -> {
                    context.getString(R.string.profile_text_pollen_hazelnut)
                }
                ProfileType.POLLEN_ASH -> {
                    context.getString(R.string.profile_text_pollen_ash)
                }
                ProfileType.POLLEN_BIRCH -> {
                    context.getString(R.string.profile_text_pollen_birch)
                }
                ProfileType.POLLEN_GRASS -> {
                    context.getString(R.string.profile_text_pollen_grass)
                }
                ProfileType.POLLEN_MUGWORT -> {
                    context.getString(R.string.profile_text_pollen_mugwort)
                }
                ProfileType.POLLEN_RAGWEED -> {
                    context.getString(R.string.profile_text_pollen_ragweed)
                }
                ProfileType.POLLEN_RYE -> {
                    context.getString(R.string.profile_text_pollen_rye)
                }

                ProfileType.HEALTH,
                ProfileType.AIR_QUALITY,
                ProfileType.BBQ,
                ProfileType.GARDEN,
                ProfileType.HIKING,
                ProfileType.HIKING_REGION,
                ProfileType.MOON_PHASE,
                ProfileType.POLLEN_ALL,
                ProfileType.POLLEN_MAP,
                ProfileType.SNOW,
                ProfileType.SWIMMING -> {
                    // This is a non-local return from filterPollenListByType itself, inside the
                    // inline filter lambda. For any type that is not a single pollen, the list
                    // comes back unfiltered.
                    return mapDaysPollenTiles
                }
            }
        }
    }

    /**
     * Keeps only the configured hours, then inserts a day separator where the day label changes,
     * except at the first and last items. For two days at 8, 12, 16 and 20, the label changes at
     * index 0, which gets no separator, and at index 4, which inserts one before the second day's
     * 08:00 bar.
     */
    private fun buildHourlyBarsProfile(
        profile: ProfileEntity,
        type: ProfileType
    ): List<ProfileBar> {
        val filteredData = filterProfilesByHours(profile, type)
        val bars: MutableList<ProfileBar> = mutableListOf()
        var currentHeaderType = ""
        filteredData.forEachIndexed { index, data ->
            val dateTime = data.dateTime
            if (currentHeaderType != getDayOfWeek(dateTime)) {
                currentHeaderType = getDayOfWeek(dateTime)

                // Add separator date card if it is not the first or last item
                if (index != 0 && index != filteredData.size - 1) {
                    bars.add(ProfileBar.ProfileBarSeparator(currentHeaderType))
                }
            }

            val time = dateTime.formatDateTime(
                hoursMinutesFormat
            )
            // Locale.ROOT keeps the lowercased icon name independent of the device language.
            val icon = SharedWetterDe.profile.getThumb(data.index).lowercase(Locale.ROOT)
            bars.add(ProfileBar.ProfileBarModel(time, icon, data))
        }

        return bars
    }

    /**
     * One bar per data entry, labelled with the short weekday. A week separator goes before each
     * "Mo." entry except the first, so separators depend on getDayOfTheWeek yielding exactly that
     * text. If the data starts on a Wednesday and spans 14 days, separators appear before index 5
     * (next week) and index 12 (week after next).
     */
    private fun buildDailyBarsProfile(
        profile: ProfileEntity,
        hideIcon: Boolean = false
    ): List<ProfileBar> {
        val bars: MutableList<ProfileBar> = mutableListOf()
        var currentWeek = 0
        profile.data.forEachIndexed { index, data ->
            val day = data.dateTime.getDayOfTheWeek(TextStyle.SHORT)

            val icon = if (hideIcon) "" else SharedWetterDe.profile.getThumb(data.index).lowercase(Locale.ROOT)

            // Add separator week card if it is not the first item and next week begins
            if (index != 0 && day == "Mo.") {
                val currentWeekName = getWeekName(currentWeek)
                currentWeek++

                bars.add(ProfileBar.ProfileBarSeparator(currentWeekName))
            }

            bars.add(
                ProfileBar.ProfileBarModel(
                    day,
                    icon,
                    data
                ).also {
                    // The first day is always preselected. preSelectBars may add further
                    // selections, but it never clears this one.
                    it.isSelected = index == 0
                }
            )
        }

        return bars
    }

    /**
     * Copies each model with an empty bottom icon and then drops all separators. isSelected is
     * assigned after construction rather than through copy, so it is carried over by hand; without
     * that the first day would lose its preselection.
     */
    private fun buildPollenBarsProfile(
        profile: ProfileEntity
    ): List<ProfileBar> {
        return buildDailyBarsProfile(profile)
            .map { bar ->
                if (bar is ProfileBar.ProfileBarModel) {
                    bar.copy(bottomIcon = "").also {
                        it.isSelected = bar.isSelected
                    }
                } else {
                    bar
                }
            }
            .filter { it !is ProfileBar.ProfileBarSeparator }
            .toMutableList()
    }

    /**
     * Only the first separator says next week; the second and any later ones say week after next.
     */
    private fun getWeekName(currentWeek: Int): String {
        return if (currentWeek == 0) {
            context.getString(R.string.global_next_week)
        } else {
            context.getString(R.string.global_week_after_next)
        }
    }

    /**
     * Compares only the hour field, so an entry at 12:30 passes just like 12:00. The when must
     * list every type, but only hiking, BBQ and swimming reach this filter from
     * buildHourlyBarsProfile.
     */
    private fun filterProfilesByHours(
        profile: ProfileEntity,
        type: ProfileType
    ) =
        profile.data.filter {
            when (type) {
                ProfileType.HIKING,
                ProfileType.GARDEN,
                ProfileType.SNOW,
                ProfileType.HEALTH,
                ProfileType.POLLEN_HAZEL,
                ProfileType.POLLEN_ALDER,
                ProfileType.POLLEN_ASH,
                ProfileType.POLLEN_BIRCH,
                ProfileType.POLLEN_GRASS,
                ProfileType.POLLEN_RYE,
                ProfileType.POLLEN_MUGWORT,
                ProfileType.POLLEN_RAGWEED,
                ProfileType.POLLEN_ALL,
                ProfileType.MOON_PHASE,
                ProfileType.AIR_QUALITY,
                ProfileType.HIKING_REGION,
                ProfileType.POLLEN_MAP -> hoursToShow.contains(it.dateTime.hour)

                ProfileType.BBQ -> hoursToBBQ.contains(it.dateTime.hour)
                ProfileType.SWIMMING -> hoursToSwimming.contains(it.dateTime.hour)
            }
        }

    /**
     * Combines the short weekday, with "." passed as the suffix argument, and the day-month date.
     * Separators use this as the day label, and a new day is detected when it changes.
     */
    private fun getDayOfWeek(dateTime: ZonedDateTime): String {
        return "${dateTime.getDayOfTheWeek(TextStyle.SHORT, ".")}, ${dateTime.formatDateTime(dayMonthFormat)}"
    }

    private fun preSelectBars(bars: List<ProfileBar>, timeZone: ZoneId, type: ProfileType) {
        // Uses the location's time zone, not the device's, so "today" and the current hour match
        // the forecast's local time.
        val now = ZonedDateTime.now(timeZone)
        bars.filterIsInstance<ProfileBar.ProfileBarModel>().forEach { profileBarModel ->
            val profileDataDateTime = profileBarModel.hourly.dateTime

            // pre-select only items of the current day
            if (profileDataDateTime.dayOfMonth == now.dayOfMonth) {
                // The target hour is chosen from the same hour list that filtered the bars, so it
                // can only equal an hour that is actually shown.
                val closestHour = when (type) {
                    ProfileType.BBQ -> hoursToBBQ.closest(now.hour)
                    ProfileType.HIKING,
                    ProfileType.SNOW,
                    ProfileType.GARDEN,
                    ProfileType.POLLEN_HAZEL,
                    ProfileType.POLLEN_ALDER,
                    ProfileType.POLLEN_ASH,
                    ProfileType.POLLEN_BIRCH,
                    ProfileType.POLLEN_GRASS,
                    ProfileType.POLLEN_RYE,
                    ProfileType.POLLEN_MUGWORT,
                    ProfileType.POLLEN_RAGWEED,
                    ProfileType.POLLEN_ALL,
                    ProfileType.MOON_PHASE,
                    ProfileType.AIR_QUALITY,
                    ProfileType.HIKING_REGION,
                    ProfileType.POLLEN_MAP,
                    ProfileType.HEALTH -> hoursToShow.closest(now.hour)
                    ProfileType.SWIMMING -> hoursToSwimming.closest(now.hour)
                }

                val hour = profileDataDateTime.hour

                // Every bar of today whose hour equals the target is marked. If closest returns 15
                // for swimming, today's 15:00 bar is selected.
                if (hour == closestHour) {
                    profileBarModel.isSelected = true
                }
            }
        }
    }
}
