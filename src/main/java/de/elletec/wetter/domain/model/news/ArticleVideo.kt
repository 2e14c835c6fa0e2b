/*
 * Plain video data, with an empty or zero default for every field.
 */
package de.elletec.wetter.domain.model.news

data class ArticleVideo(
    val id: String = "",
    val headline: String = "",
    val description: String = "",
    val duration: Long = 0,
    val url: String = "",
    val imageUrl: String = ""
)
