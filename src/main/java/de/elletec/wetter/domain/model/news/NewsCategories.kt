/*
 * Named news categories, each holding a fixed string value.
 */
package de.elletec.wetter.domain.model.news

enum class NewsCategories(val value: String) {
    WETTERBERICHT_DEUTSCHLAND("404"),
    WETTER_APP("1967")
}
