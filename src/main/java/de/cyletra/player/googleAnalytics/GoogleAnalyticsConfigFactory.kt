/*
 * Converts GoogleAnalyticsConfig to and from JSON text with kotlinx.serialization's default Json
 * instance, and reports the config's fully qualified type name.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.model.meta.ModuleConfigFactory
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GoogleAnalyticsConfigFactory: ModuleConfigFactory<GoogleAnalyticsConfig> {
    override fun serialized(config: GoogleAnalyticsConfig): String = Json.Default.encodeToString<GoogleAnalyticsConfig>(config)
    /**
     * If reflection yields no qualified name, the same name is returned as a literal.
     */
    override fun getConfigTypeName(): String = GoogleAnalyticsConfig::class.qualifiedName ?: "de.cyletra.player.googleAnalytics.GoogleAnalyticsConfig"
    /**
     * Malformed or mismatched JSON makes decodeFromString throw, so this never returns null.
     */
    override fun deserialize(stringConfig: String): GoogleAnalyticsConfig? = Json.Default.decodeFromString<GoogleAnalyticsConfig>(stringConfig)
}
