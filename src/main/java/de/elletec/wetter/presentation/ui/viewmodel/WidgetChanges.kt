package de.elletec.wetter.presentation.ui.viewmodel

import de.elletec.wetter.data.db.room.VacationType
import de.elletec.wetter.data.model.entities.PlaceSearchResult
import java.time.LocalDate

/**
 * Every field defaults to null, so a change can set just one field.
 */
private data class WidgetChanges(
    val title: String? = null,
    val startDate: LocalDate? = null,
    val type: VacationType? = null,
    val searchResult: PlaceSearchResult.PlaceSearchResultData.Attributes? = null
)
