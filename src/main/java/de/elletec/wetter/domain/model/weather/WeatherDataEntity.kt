/*
 * Bundles day boxes with optional current, yesterday and warning data, each null by default.
 */
package de.elletec.wetter.domain.model.weather

data class WeatherDataEntity(
    val dayBoxCollection: DayBoxCollectionEntity,
    val currentCondition: CurrentConditionEntity? = null,
    val yesterdayCondition: YesterdayConditionEntity? = null,
    val warnings: WarningsEntity? = null,
)
