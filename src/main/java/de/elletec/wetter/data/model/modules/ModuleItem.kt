/*
 * Base for feed modules, each carrying a mutable Type tag and an isEmpty flag that empty() sets
 * before returning the instance.
 */
package de.elletec.wetter.data.model.modules

open class ModuleItem(var type: Type) {

    var isEmpty = false

    fun <T> empty(): T {
        isEmpty = true
        // The unchecked cast cannot fail here because of erasure; a wrong T fails only where the
        // result is used.
        return this as T
    }

    enum class Type {
        FORECAST,
        AD_BANNER,
        RAINRADAR,
        METEOGRAM,
        GENERIC_SPECIAL_OCCASION,
        SPECIAL_OCCASION_CHRISTMAS,
        SPECIAL_OCCASION_SLIDER,
        FEEDBACK,
        AD_BREAK,
        AD_OUTBRAIN,
        NEWS_TEASER
    }
}
