/*
 * Carries one news teaser's id, texts and nullable image URL as a trackable module.
 */
package de.elletec.wetter.presentation.forecast.models

data class ModuleNews(
    val id: String,
    val headline: String,
    val kicker: String,
    val imageUrl: String?,
) : ModuleItem(type = ModuleItem.Type.NEWS_TEASER),
    TrackableModuleItem
