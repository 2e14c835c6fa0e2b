/*
 * Turns a JSON string of warnings into UI models for the warnings screen and builds the subtitle
 * line. mapWarnings parses the JSON with Gson, then fills each warning's title, description and
 * extra text with a severity wording picked by whether the date is today. It converts simple bold
 * markers to HTML and renders the result to plain text. mapWarningChips adds a level chip and time
 * chips, and getContrastColor picks the level chip's text colour.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.graphics.Color.parseColor
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.elletec.wetter.R
import de.elletec.wetter.core.util.dayMonthFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.domain.model.weather.WarningsEntity.Warning
import de.elletec.wetter.presentation.forecast.warnings.WeatherWarningUiModel.WarningChipUiModel
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_on_surface
import de.elletec.wetter.presentation.theme.weather_surface
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.util.ResourceProvider
import de.elletec.wetter.presentation.util.extensions.fromHtml
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject

class WarningsMapper @Inject constructor(
    private val resourceProvider: ResourceProvider,
) {
    /**
     * Parse errors from Gson are not caught here, so they reach the caller.
     */
    fun mapWarnings(
        warnings: String,
        dateTime: LocalDate?,
        timeZone: ZoneId
    ): List<WeatherWarningUiModel> {
        // A null date counts as today. Otherwise the date is compared with the current date in the
        // given zone, not in the device's zone.
        val isToday = dateTime?.let { LocalDate.now(timeZone).equals(it) } ?: true

        val warningArray: List<Warning> = Gson()
            .newBuilder()
            .create()
            .fromJson(warnings, object : TypeToken<List<Warning>>() {}.type)

        // Models keep the JSON order. A missing indexMapping or short text gives an empty title.
        // The literal "**{severity}**", markers included, is replaced before fromHtml, and
        // toString then drops any markup.
        return warningArray.map { warning ->
            val short = (warning.indexMapping?.short
                ?.replace(
                    "**{severity}**",
                    resourceProvider.getString(
                        if (isToday) R.string.forecast_warning_text_title_warning_for_today else
                            R.string.forecast_warning_text_title_warning_for_future_days
                    )
                ) ?: "")
                .fromHtml()
                .toString()

            // Markdown-like markers are turned into HTML before parsing
            val long = (warning.indexMapping?.long
                ?.replace(
                    "{severity}",
                    resourceProvider.getString(
                        if (isToday) R.string.forecast_warning_text_title_warning_for_today else
                            R.string.forecast_warning_text_title_warning_for_future_days
                    )
                )
                ?.replace("####", "<b>")?.replace("\n", "</b> <br>")
                ?.replace(" **", " <b>")?.replace("**!", " </b>")?.replace("**.", " </b>") ?: "")
                .fromHtml()
                .toString()

            // Extra text gets only the bold conversion: no severity substitution, and no heading
            // or newline handling. For example, " **Achtung**." opens a bold tag at " <b>", and
            // the marker before the period closes it.
            val extra = (warning.indexMapping?.extra
                ?.replace(" **", " <b>")?.replace("**!", " </b>")?.replace("**.", " </b>") ?: "")
                .fromHtml()
                .toString()

            val chips = mapWarningChips(warning)

            WeatherWarningUiModel(
                title = short,
                description = long,
                extraDescription = extra,
                warningChips = chips,
            )
        }
    }

    /**
     * With location "Bonn" and a non-empty formatted date D, the result is "Bonn - D". An empty D
     * gives "Bonn". A null or empty location gives D alone.
     */
    fun formatSubtitle(date: LocalDate?, location: String?): String {
        val formattedDate = date.formatDateTime(dayMonthFormat)
        var resultString = formattedDate
        if (location.isNullOrEmpty().not()) {
            resultString = if (formattedDate.isEmpty()) {
                // Reached only when location is neither null nor empty, so toString yields the
                // name itself.
                location.toString()
            } else {
                "${location.toString()} - $formattedDate"
            }
        }
        return resultString
    }

    /**
     * The level chip, when present, comes first, followed by one white chip per time interval in
     * the order given.
     */
    private fun mapWarningChips(data: Warning): List<WarningChipUiModel> {
        val chips: MutableList<WarningChipUiModel> = mutableListOf()
        // A scale whose maxIndex is 1 gets no level chip. Otherwise, indexDesc "Stufe" with index
        // 2 and maxIndex 4 gives "Stufe 2/4".
        if (data.type.mapping.indexDesc.isNotEmpty() && data.type.mapping.maxIndex != 1) {
            // With no colour, theme surface colours are used. Otherwise the string goes through
            // Android's parseColor, which throws IllegalArgumentException when it cannot parse the
            // value.
            val indexColor = data.indexMapping?.color
            chips.add(
                index = 0,
                element = WarningChipUiModel(
                    text = "${data.type.mapping.indexDesc} ${data.index}/${data.type.mapping.maxIndex}",
                    backgroundColor = if (indexColor == null) weather_surface else Color(
                        parseColor(indexColor)
                    ),
                    textColor = if (indexColor == null) weather_on_surface else getContrastColor(
                        parseColor(indexColor)
                    )
                )
            )
        }
        data.timeIntervals.forEach {
            chips.add(
                WarningChipUiModel(
                    text = it,
                    backgroundColor = weather_white,
                    textColor = weather_black,
                )
            )
        }
        return chips
    }

    /**
     * Luminance runs from 0 to 1, so light backgrounds get black text. White (1.0) gets black
     * text, and pure red (about 0.21) gets white text.
     */
    private fun getContrastColor(color: Int): Color {
        return if (ColorUtils.calculateLuminance(color) > LUMINANCE_BORDER) weather_black else weather_white
    }

    companion object {
        private const val LUMINANCE_BORDER = 0.5
    }
}
