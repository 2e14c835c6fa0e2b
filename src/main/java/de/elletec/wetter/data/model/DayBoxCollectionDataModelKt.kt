/*
 * Converts stored day-forecast rows into the data model, copying fields one for one. The list
 * mapper builds the collection from the per-day mapper, and the per-day mapper builds each day's
 * hours with the per-hour mapper.
 */
@file:JvmName("DayBoxCollectionDataModelKt")

package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.room.entity.DayBoxHoursRoom
import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom
import java.time.Instant

/**
 * Keeps the list order and takes lastUpdated only from the first day. For three days, the
 * lastUpdate values of the second and third are ignored, and an empty list gets the current time.
 */
public fun List<DayBoxWithHoursRoom>.mapToDataModel(): DayBoxCollectionDataModel = DayBoxCollectionDataModel(
    this.map { it.mapToDataModel() },
    lastUpdated = this.firstOrNull()?.dayBox?.lastUpdate ?: Instant.now()
)

public fun DayBoxWithHoursRoom.mapToDataModel(): DayBoxCollectionDataModel.DayBox = DayBoxCollectionDataModel.DayBox(
    hourly = this.hours.map { it.mapToDataModel() },
    precipitation = this.dayBox.precipitation,
    precipitationChance = this.dayBox.precipitationChance,
    sunhours = this.dayBox.sunHours,
    sunrise = this.dayBox.sunrise,
    sunset = this.dayBox.sunset,
    symbol = this.dayBox.symbol,
    tMax = this.dayBox.tMax,
    tMin = this.dayBox.tMin,
    windDirection = this.dayBox.windDirection,
    windSpeed = this.dayBox.windSpeed,
)

/**
 * Copies each hourly field unchanged, with no unit conversion.
 */
public fun DayBoxHoursRoom.mapToDataModel(): DayBoxCollectionDataModel.DayBox.Hourly = DayBoxCollectionDataModel.DayBox.Hourly(
    dateTime = this.dateTime,
    temp = this.temp,
    tApparent = this.tApparent,
    symbol = this.symbol,
    precipitation = this.precipitation,
    precipitationChance = this.precipitationChance,
    windSpeed = this.windSpeed,
    windGusts = this.windGusts,
    windDirection = this.windDirection,
    pressure = this.pressure,
    humidity = this.humidity,
    sunMinutes = this.sunMinutes,
    uvIndex = this.uvIndex,
    snowFresh = this.snowFresh,
    snowChance = this.snowChance,
    sunElevation = this.sunElevation,
)
