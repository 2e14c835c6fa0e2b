/*
 * Maps two news categories to fixed string identifiers.
 */
package de.elletec.wetter.domain.model.news

enum class NewsCategoriesEntity(val value: String) {
    WETTERBERICHT_DEUTSCHLAND(value = "404"),
    WETTER_APP(value = "1967"),
}
