/*
 * Maps each push-notification kind to its Firebase topic prefix, whether it needs a geohash suffix
 * of a given length, and a premium flag. The companion reads an incoming topic string back into an
 * entry plus the geohash after its prefix, the reverse of getTopic.
 */
package de.elletec.wetter.data.remote.model.pushes

enum class PushTopic(
    val firebaseTopic: String,
    val type: PushType,
    val isPremium: Boolean
) {
    HEAT(
        firebaseTopic = "heat-",
        type = PushType.WithGeoHash(geoHashLength = 5, apiPurpose = "heat"),
        isPremium = false
    ),
    NEWS(
        firebaseTopic = "news-general",
        type = PushType.WithoutGeoHash,
        isPremium = false
    ),
    RAIN(
        firebaseTopic = "rain-",
        type = PushType.WithGeoHash(geoHashLength = 6, apiPurpose = "rain"),
        isPremium = true
    ),
    SEVERE_WEATHER(
        firebaseTopic = "severe-weather-",
        type = PushType.WithGeoHash(geoHashLength = 5, apiPurpose = "severe-weather"),
        isPremium = false
    ),
    TROPICAL_NIGHT(
        firebaseTopic = "tropical-night-",
        type = PushType.WithGeoHash(geoHashLength = 5, apiPurpose = null),
        isPremium = false
    ),
    UV(
        firebaseTopic = "uv-",
        type = PushType.WithGeoHash(geoHashLength = 5, apiPurpose = "uv"),
        isPremium = false
    ),
    WEATHER_REPORT(
        firebaseTopic = "weather-report-",
        type = PushType.WithGeoHash(geoHashLength = 5, apiPurpose = "report"),
        isPremium = true
    );

    sealed class PushType {

        data class WithGeoHash(
            val geoHashLength: Int,
            val apiPurpose: String?
        ) : PushType()

        data object WithoutGeoHash : PushType()
    }

    companion object {
        fun getPushTopic(topic: String?): PushTopic? {
            // Matches by substring rather than prefix, and returns the first entry in declaration
            // order whose prefix occurs. A null topic matches nothing and yields null.
            return entries.firstOrNull { topic?.contains(it.firebaseTopic) ?: false }
        }

        fun getPushTopicAndGeoHash(topic: String?): Pair<PushTopic?, String?> {
            // Trimming first keeps surrounding whitespace out of the extracted geohash.
            val trimmedTopic = topic?.trim()
            val pushTopic = getPushTopic(trimmedTopic)
            val geoHash =
                if (pushTopic != null && pushTopic.type is PushType.WithGeoHash && trimmedTopic != null) {
                    // Removes the first occurrence of the prefix, so "rain-u33db2" gives RAIN and
                    // "u33db2". Entries without a geohash type, such as NEWS, get a null geohash.
                    trimmedTopic.replaceFirst(pushTopic.firebaseTopic, "")
                } else {
                    null
                }
            return pushTopic to geoHash
        }
    }
}
