package de.elletec.wetter

/**
 * Build flavour settings. The weather API endpoint can be pointed elsewhere (for example at a
 * local stand-in) with the system property `wetter.api.endpoint`.
 */
object FlavorConstant {
    const val ENDPOINT_PROPERTY = "wetter.api.endpoint"
    private const val DEFAULT_WETTER_API_ENDPOINT = "https://api.forecast.example"

    val WETTER_API_ENDPOINT: String
        get() = System.getProperty(ENDPOINT_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')
            ?: DEFAULT_WETTER_API_ENDPOINT
}
