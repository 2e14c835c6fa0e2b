package de.elletec.wetter.data.local.room.entity

/**
 * Tägliche Wetter-Daten zusammen mit ihren Stunden-Einträgen
 */
data class DayBoxWithHoursRoom(
    val dayBox: DayBoxRoom,
    val hours: List<DayBoxHoursRoom>
)
