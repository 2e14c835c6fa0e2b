/*
 * Holds the metadata of a media item for Google Analytics and keeps it in a ModuleConfigStore. An
 * extension property reads and writes it through a GoogleAnalyticsConfigFactory, and a plain
 * function exposes that setter to Java callers.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.model.meta.ModuleConfig
import de.cyletra.vp2gen.model.meta.ModuleConfigStore
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Both dates are serialized as ISO-8601 strings. Every field except customParameters is nullable,
 * and customParameters has no default, so serialized data must contain it.
 */
@Serializable
data class GoogleAnalyticsConfig(
    val firstHeadline: String?,
    val headline: String?,
    val keywords: String?,
    val tags: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val firstPublicationDate: LocalDateTime?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val lastPublicationDate: LocalDateTime?,
    val editorialUnit: String?,
    val editorialSource: String?,
    val viewMode: String?,
    val startMode: String?,
    val playlist: String?,
    val mediaEmbeddedType: String?,
    val customParameters: Map<String, String>
) : ModuleConfig

/**
 * A new GoogleAnalyticsConfigFactory is created for each get and each put.
 */
var ModuleConfigStore.googleAnalytics: GoogleAnalyticsConfig?
    get() = this.get(GoogleAnalyticsConfigFactory())
    set(value) = this.put(value, GoogleAnalyticsConfigFactory())

/** Puts the item's Google Analytics config into its module config store (null removes it). */
@JvmName("putGoogleAnalytics")
fun setGoogleAnalytics(googleAnalytics: ModuleConfigStore, googleAnalyticsConfig: GoogleAnalyticsConfig?) {
    // The parameter named googleAnalytics is the store. This assignment goes through the extension
    // setter above, and Java callers see this function as putGoogleAnalytics.
    googleAnalytics.googleAnalytics = googleAnalyticsConfig
}
