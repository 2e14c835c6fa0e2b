package de.elletec.wetter.presentation.forecast.models

/**
 * Base of every module item, defines which module it is.
 *
 */
sealed class ModuleItem(var type: Type) {

    /**
     * Tags each module item; ModuleForecast passes FORECAST to the ModuleItem constructor.
     */
    enum class Type {
        FORECAST,
        AD_BANNER,
        RAINRADAR,
        METEOGRAM,
        AD_BREAK,
        AD_OUTBRAIN,
        NEWS_TEASER
    }
}
