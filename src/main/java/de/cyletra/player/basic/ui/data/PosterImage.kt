/*
 * Poster image data: URL, visibility defaulting to true, optional description.
 */
package de.cyletra.player.basic.ui.data

data class PosterImage(
    val url: String,
    val isVisible: Boolean = true,
    val contentDescription: String? = null
)
