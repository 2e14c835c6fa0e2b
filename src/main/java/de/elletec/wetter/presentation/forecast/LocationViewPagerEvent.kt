/*
 * Three event kinds; a when over them needs no else, and WidgetClick may carry a null action.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.activities.WidgetClickActions

sealed class LocationViewPagerEvent {
    object RefreshData : LocationViewPagerEvent()
    object ReloadAds : LocationViewPagerEvent()
    data class WidgetClick(val action: WidgetClickActions?) : LocationViewPagerEvent()
}
