package de.elletec.wetter.data.local.room.entity

/**
 * The day boxes of one location as Room stores them, each with its hours.
 */
typealias DayBoxCollectionRoom = List<DayBoxWithHoursRoom>
