/*
 * Turns one warning's index mapping into formatted text for a WarningItemView. It swaps a severity
 * placeholder for a today or future-days string and converts the mapping's asterisk and hash
 * markers into HTML before parsing. Every bind resets the time chips, so a recycled view never
 * keeps intervals from a previous warning.
 */
package de.elletec.wetter.presentation.forecast.warnings

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import de.elletec.wetter.R
import de.elletec.wetter.domain.model.weather.Warnings
import de.elletec.wetter.presentation.util.extensions.fromHtml

class WarningItemViewHolder(val view: WarningItemView) : RecyclerView.ViewHolder(view) {
    fun bind(mapping: Warnings.Warning, isForToday: Boolean) {
        // A missing mapping or short text yields an empty title, and this placeholder includes its
        // surrounding asterisks, so they disappear with it.
        val mappedTitle = (mapping.indexMapping?.short
            ?.replace(
                "**{severity}**",
                itemView.context.getString(
                    if (isForToday) R.string.forecast_warning_text_title_warning_for_today
                    else R.string.forecast_warning_text_title_warning_for_future_days
                )
            ) ?: "").fromHtml()
        val mappedLong = (mapping.indexMapping?.long
            ?.replace(
                "{severity}",
                itemView.context.getString(
                    if (isForToday) R.string.forecast_warning_text_title_warning_for_today
                    else R.string.forecast_warning_text_title_warning_for_future_days
                )
            )
            ?.replace("####", "<b>")
            ?.replace("\n", "</b> <br>")
            ?.replace(" **", " <b>")
            ?.replace("**!", " </b>")
            ?.replace("**.", " </b>") ?: "")
            .fromHtml()
        val mappedExtra = (mapping.indexMapping?.extra
            ?.replace(" **", " <b>")
            ?.replace("**!", " </b>")
            ?.replace("**.", " </b>") ?: "")
            .fromHtml()

        view.setTitle(mappedTitle)
        mapping.indexMapping?.color?.let { view.setWarningColor(Color.parseColor(it)) }
        // With no description, or a scale whose maximum is 1, the index chip is hidden, though its
        // text is still set below.
        if (mapping.type.mapping.indexDesc.isEmpty() || mapping.type.mapping.maxIndex == 1) {
            view.hideIndex()
        } else {
            view.showIndex()
        }
        view.setLongText(mappedLong)
        view.setExtraText(mappedExtra)
        view.setIndex(mapping.index, mapping.type.mapping.maxIndex, mapping.type.mapping.indexDesc)
        view.clearTimeIntervals()
        mapping.timeIntervals.forEach { view.setTimeIntervalString(it) }
    }
}
