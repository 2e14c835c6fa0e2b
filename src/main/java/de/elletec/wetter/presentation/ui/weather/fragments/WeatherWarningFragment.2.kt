/*
 * Shows the weather warnings for one location and day, which arrive as navigation arguments
 * holding a warnings JSON string, a date, a time zone and a location key. onViewCreated parses the
 * JSON with the shared Gson and maps it through MappingUtils. It then merges entries that share a
 * type and index, and hands them to WarningItemAdapter, whose view holders turn the mapping texts
 * into HTML for each WarningItemView. The toolbar text and the reporting calls read the location
 * from dbRoomHelper, which is injected in onCreate from HomeActivity's component before
 * onViewCreated runs.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.getType
import de.elletec.wetter.data.model.entities.WeatherWarnings
import de.elletec.wetter.data.model.entities.WeatherWarningsList.WeatherDataMapping
import de.elletec.wetter.data.model.entities.label
import de.elletec.wetter.databinding.FragmentWeatherWarningsBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.views.WarningItemView
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.fromHtml
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.updateMargins
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.launch

class WeatherWarningFragment : Fragment() {
    @Inject
    lateinit var dbRoomHelper: DBRoomHelper

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    private val binding: FragmentWeatherWarningsBinding by viewBinding(FragmentWeatherWarningsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? HomeActivity)?.activityComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_weather_warnings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = WeatherWarningFragmentArgs.fromBundle(requireArguments())
        // The same args.timeZone is used here, for the warning mapping and for the today check, so
        // all three agree on the calendar day.
        val date = zonedDateTimeFromApi(args.date, ZoneId.of(args.timeZone))
        binding.weatherWarningsToolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Runs in the view lifecycle scope while the list below is built without waiting for it,
        // so the toolbar title and subtitle appear once the location lookup finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            val location = dbRoomHelper.getLocation(LocationKey.fromDbValue(args.locationKey))
            val formattedDate = date.format(SHORT_GERMAN_DATE_FORMAT)
            binding.weatherWarningsToolbar.title = "${args.warningsLabel} am $formattedDate"
            // An unknown location key yields null here, which leaves the subtitle empty.
            binding.weatherWarningsToolbar.subtitle = location?.displayName
        }

        // The anonymous TypeToken subclass carries the full target type for Gson.
        val weatherWarningsList = gson.fromJson<WeatherWarnings>(
            args.warnings,
            object : TypeToken<WeatherWarnings>() {}.type
        )
        buildWarningsList(
            date,
            MappingUtils.getWeatherWarning()
                .weatherWarningsToIndexMapping(weatherWarningsList, ZoneId.of(args.timeZone))
        )

        updateAllInsets()

        // The reporting job is registered only while the fragment has a context.
        context?.also {
            viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
                // Each time the block runs, the location is read again, and a missing location
                // skips both reports.
                val location = dbRoomHelper.getLocation(LocationKey.fromDbValue(args.locationKey)) ?: return@addRepeatingJob
                daltaLixReportingUtil.reportWeatherWarningGA4(location.label(), location.key.getType())
                daltaLixReportingUtil.reportWeatherWarning(location.isCurrentLocation)
            }
        }
    }

    private fun updateAllInsets() {
        // The toolbar's top margin is set to the status bar height, and a zero height leaves the
        // existing margins untouched.
        binding.weatherWarningsToolbar.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                binding.weatherWarningsToolbar.updateMargins(top = windowInsets.getStatusBarHeight())
            }
        }
    }

    private fun buildWarningsList(date: ZonedDateTime, data: List<WeatherDataMapping>) {
        // Merge the time intervals of all warnings sharing the same type and index into one entry
        val weatherDataMapping = data.groupBy { it.type }
            .flatMap { (_, value) -> value.groupBy { it.index }.values }
            .map { weatherDataMappings -> weatherDataMappings.reduce { acc, next -> acc.also { it.intervals += next.intervals } } }

        // True only when the requested date is today in its own zone; the view holder then writes
        // "Warnung" instead of "Vorwarnung".
        val isForToday = LocalDate.now(date.zone) == date.toLocalDate()

        binding.warnungsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.warnungsRecyclerview.adapter = WarningItemAdapter(weatherDataMapping, isForToday)
    }

    companion object {
        /**
         * A single Gson instance is shared by all fragment instances.
         */
        private val gson = Gson().newBuilder().create()
    }

    /**
     * Holds a fixed list, and each position binds one merged warning row.
     */
    class WarningItemAdapter(private val list: List<WeatherDataMapping>, private val isForToday: Boolean) :
        RecyclerView.Adapter<WarningItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningItemViewHolder {
            // Item views are built in code rather than inflated, full width and as tall as their
            // content.
            val warningItemView = WarningItemView(parent.context)
            warningItemView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return WarningItemViewHolder(warningItemView)
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: WarningItemViewHolder, position: Int) {
            holder.bind(list[position], isForToday)
        }
    }

    class WarningItemViewHolder(val view: WarningItemView) : RecyclerView.ViewHolder(view) {
        /**
         * View holders are reused, so every field of the view is set again here and the old time
         * intervals are cleared before the new ones are added.
         */
        fun bind(weatherDataMapping: WeatherDataMapping, isForToday: Boolean) {
            view.setTitle(
                weatherDataMapping.indexMapping.short
                    .replace("**{severity}**", if (isForToday) "<b>Warnung</b>" else "<b>Vorwarnung</b>")
                    .fromHtml()
            )
            view.setWarningColor(Color.parseColor(weatherDataMapping.indexMapping.color))
            // The index display is hidden when there is no description or when the scale has only
            // one level.
            if (weatherDataMapping.indexDescription == null || weatherDataMapping.maxIndex == 1) {
                view.hideIndex()
            } else {
                view.showIndex()
            }
            // The order of replacement matters: "####" opens bold and each newline closes it with
            // a line break. Inline " **" opens bold and "**!" or "**." closes it, and the
            // punctuation is dropped. So "Achtung **Böen**." becomes "Achtung <b>Böen </b>".
            view.setLongText(
                weatherDataMapping.indexMapping.long
                    .replace("{severity}", if (isForToday) "<b>Warnung</b>" else "<b>Vorwarnung</b>")
                    .replace("####", "<b>")
                    .replace("\n", "</b> <br>")
                    .replace(" **", " <b>")
                    .replace("**!", " </b>")
                    .replace("**.", " </b>")
                    .fromHtml()
            )

            // The extra text gets only the inline bold rules, without severity, heading or newline
            // handling.
            view.setExtraText(
                weatherDataMapping.indexMapping.extra
                    .replace(" **", " <b>")
                    .replace("**!", " </b>")
                    .replace("**.", " </b>")
                    .fromHtml()
            )
            view.setIndex(
                weatherDataMapping.index,
                weatherDataMapping.maxIndex,
                weatherDataMapping.indexDescription ?: ""
            )
            view.clearTimeIntervals()
            weatherDataMapping.intervals.forEach {
                view.setTimeIntervalString(it)
            }
        }
    }
}
