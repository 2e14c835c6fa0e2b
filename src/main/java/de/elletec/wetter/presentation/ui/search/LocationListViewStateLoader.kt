/*
 * Turns stored locations into the search list and hands it to the view model in one update,
 * together with the home and work add flags.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.model.entities.SearchAdapterListItem
import unnamed.SharedWetterDe

class LocationListViewStateLoader(private val viewModel: LocationSearchViewModel) {
    suspend operator fun invoke(list: List<LocationRoom>) {
        val listItems = buildList<SearchAdapterListItem> {

            // The GPS button comes first, and only while no stored location is the current one.
            if (list.none { it.isCurrentLocation() }) {
                add(SearchAdapterListItem.GpsButton)
            }

            list.forEach {
                // The last two flags are true only for non-current locations when the list has
                // more than one entry, so a single stored location gets false for both.
                add(
                    SearchAdapterListItem.Location(
                        it.key,
                        it.displayName,
                        it.currentTemperature,
                        SharedWetterDe.weather.getLocationWeather(it.sunElevation, it.currentConditionIcon),
                        it.key != LocationKey.Special.Current && list.size > 1,
                        it.key != LocationKey.Special.Current && list.size > 1
                    )
                )
            }
        }

        // Home or work can be added only while no stored location holds that special key.
        val canAddHome = list.none { it.key is LocationKey.Special.Home }
        val canAddWork = list.none { it.key is LocationKey.Special.Work }

        viewModel.updateViewState(ListItemsViewStateUpdate(listItems, canAddHome, canAddWork))
    }
}
