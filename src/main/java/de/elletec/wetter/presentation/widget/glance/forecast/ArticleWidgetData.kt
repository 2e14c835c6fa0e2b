/*
 * Holds one article's id, headline and kicker as a kotlinx-serializable record.
 */
package de.elletec.wetter.presentation.widget.glance.forecast

import kotlinx.serialization.Serializable

/**
 * Generates a serializer whose encoded keys are the property names.
 */
@Serializable
data class ArticleWidgetData(
    val id: String,
    val headline: String,
    val kicker: String,
)
