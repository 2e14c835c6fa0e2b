/*
 * Formats the first hourly entry's timestamp, converted with the day's time zone, as a short
 * German weekday name.
 */
package de.elletec.wetter.presentation.ui.weather.views

import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.format.TextStyle
import java.util.Locale

// region getter
internal fun getDayOfWeek(
    data: Data
): String {
    return data.attributes.hourly[0].dateTime.zonedDateTimeFromApi(data.timeZone).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.GERMANY)
}
// endregion
