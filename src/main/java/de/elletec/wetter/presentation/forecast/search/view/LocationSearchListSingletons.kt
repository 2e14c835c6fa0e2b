/*
 * Holds ready-made composable lambdas as values of a singleton object, so each one is created once
 * and the same instance is reused wherever it is referenced. Four of them build a LocationItem
 * from fixed sample data and pass it, with empty callbacks, to LocationListItemEnd,
 * LocationListItem or LocationItemStart. The fifth adds vertical space inside a lazy list. No
 * state is shared between them, and they can be invoked in any order.
 */
package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.presentation.forecast.search.LocationItem
import de.elletec.wetter.presentation.theme.dimen

// Fixed composable content used by the location search list and its previews.
object LocationSearchListSingletons {
    /**
     * Shows only the trailing part of a favorite item in edit mode; the delete callback ignores
     * its single argument, so triggering it has no effect.
     */
    internal val listItemEndPreview: @Composable () -> Unit = {
        LocationListItemEnd(
            item = LocationItem(
                locationKey = LocationKey.Favorite("12345"),
                displayName = "New York",
                temperature = "-34",
                weatherText = "sehr regnerisch",
                backgroundImageName = "bg_20",
                foregroundImageName = "foreground_cloudy_dark_rain",
                canBeReordered = false,
                canBeDeleted = false,
            ),
            inEditMode = true,
            onDelete = { _ -> },
        )
    }

    /**
     * Full row for a favorite with edit mode on; both callbacks are empty, so clicking or deleting
     * changes nothing.
     */
    internal val favoriteInEditModePreview: @Composable () -> Unit = {
        LocationListItem(
            item = LocationItem(
                locationKey = LocationKey.Favorite("12345"),
                displayName = "New York",
                temperature = "-34",
                weatherText = "sehr regnerisch",
                backgroundImageName = "bg_20",
                foregroundImageName = "foreground_cloudy_dark_rain",
                canBeReordered = false,
                canBeDeleted = false,
            ),
            inEditMode = true,
            onClick = {},
            onDelete = {},
        )
    }

    /**
     * Current-location row with edit mode off; the umlaut in the display name is written as a
     * Unicode escape.
     */
    internal val currentLocationPreview: @Composable () -> Unit = {
        LocationListItem(
            item = LocationItem(
                locationKey = LocationKey.Special.Current,
                displayName = "K\u00f6ln",
                temperature = "11",
                weatherText = "wolkig",
                backgroundImageName = "bg_80",
                foregroundImageName = "foreground_cloudy",
                canBeReordered = false,
                canBeDeleted = false,
            ),
            inEditMode = false,
            onClick = {},
            onDelete = {},
        )
    }

    /**
     * Leading part only, for the Work special key; the item is passed as the first positional
     * argument.
     */
    internal val listItemStartPreview: @Composable () -> Unit = {
        LocationItemStart(
            LocationItem(
                locationKey = LocationKey.Special.Work,
                displayName = "New York",
                temperature = "-34",
                weatherText = "sehr regnerisch",
                backgroundImageName = "bg_20",
                foregroundImageName = "foreground_cloudy_dark_rain",
                canBeReordered = false,
                canBeDeleted = false,
            ),
        )
    }

    /**
     * Declared as a LazyItemScope extension so it fits where lazy list item content is expected;
     * it places an empty block of height dimen.gridSpacing80 in the list.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = dimen.gridSpacing80,
            ),
        )
    }
}
