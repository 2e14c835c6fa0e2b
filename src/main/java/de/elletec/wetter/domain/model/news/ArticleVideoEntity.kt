package de.elletec.wetter.domain.model.news

/**
 * Represents an article video entity.
 *
 * @property id The ID of the video.
 * @property headline The headline of the video.
 * @property description The description of the video.
 * @property durationSeconds The duration of the video in seconds.
 * @property url The URL of the video in progressive format.
 * @property imageUrl The URL of the corresponding thumbnail image.
 * @property created The creation date of the video.
 * @property modified The modification date of the video.
 * @property tags The tags describing the video.
 * @property supplier The supplier of the video.
 */
data class ArticleVideoEntity(
    val id: String = "",
    val headline: String = "",
    val description: String = "",
    val durationSeconds: Long = 0L,
    val url: String = "",
    val imageUrl: String = "",
    val created: String? = null,
    val modified: String? = null,
    val tags: String? = null,
    val supplier: String? = null,
)
