/*
 * Converts a LocationEntity and its optional current condition into a LocationItem for display.
 * The sun elevation and weather symbol go to SharedWetterDe.weather.getLocationWeather, whose
 * result supplies the text and background name, and MappingUtils derives the foreground name from
 * that result.
 */
@file:JvmName("LocationItemKt")

package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.presentation.util.MappingUtils
import implementation.mappedEnums.SymbolMapping
import unnamed.SharedWetterDe

fun LocationEntity.mapToUiModel(
    locationListSize: Int,
    currentCondition: CurrentConditionEntity?
): LocationItem {
    // With no condition, fixed fallbacks of 0.0 elevation and an empty symbol are passed instead.
    val mappedEnums = SharedWetterDe.weather.getLocationWeather(
        currentCondition?.sunElevation ?: 0.0,
        currentCondition?.weatherSymbol ?: ""
    )
    // Temperature stays empty when either the condition or its temperature is null, and the error
    // condition text is blanked. Both flags use the same rule: for a Favorite key with list size 3
    // they are true, but with size 1 or for the Current key they are false.
    return LocationItem(
        locationKey = key,
        displayName = displayName,
        temperature = currentCondition?.temperature?.roundToIntDegreeString() ?: "",
        weatherText = if (mappedEnums.text != SymbolMapping.Error.condition) mappedEnums.text else "",
        backgroundImageName = mappedEnums.bg,
        foregroundImageName = with(MappingUtils) { mappedEnums.getForegroundImageName() },
        canBeReordered = key != LocationKey.Special.Current && locationListSize > 1,
        canBeDeleted = key != LocationKey.Special.Current && locationListSize > 1
    )
}
