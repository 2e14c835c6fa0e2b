/*
 * Describes the nested shape of a single article video response: a data wrapper with an id and
 * attributes holding headline, text, timestamps, video formats, images, tags and supplier. Every
 * property has a default, so every class has a no-argument constructor and absent values fall back
 * to null or empty lists.
 */
package de.elletec.wetter.data.remote.model.news

data class ArticleVideoApiModel(
    val data: VideoData = VideoData()
){
    data class VideoData(
        val id: String? = null,
        val attributes: Attributes = Attributes()
    ) {
        data class Attributes(
            val headline: String? = null,
            val slug: String? = null,
            val description: String? = null,
            val created: String? = null,
            val modified: String? = null,
            val videoFormats: List<VideoFormat> = listOf(),
            val images: List<Image> = listOf(),
            val tags: List<String> = listOf(),
            val supplier: String? = null
        ){
            /**
             * Each entry pairs a format name with its own URL and duration.
             */
            data class VideoFormat(
                val format: String? = null,
                val duration: Long? = null,
                val url: String? = null
            )

            data class Image(
                val id: String? = null
            )
        }
    }
}
