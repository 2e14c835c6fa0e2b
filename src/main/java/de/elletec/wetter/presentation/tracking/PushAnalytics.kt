/*
 * Groups nullable push message fields: title, description, geo hash, time, link, topic and premium
 * flag.
 */
package de.elletec.wetter.presentation.tracking

class PushAnalytics (
    val title: String?,
    val description: String?,
    val geoHash: String?,
    val time: String?,
    val link: String?,
    val topic: String?,
    val isPremium: Boolean?
)
