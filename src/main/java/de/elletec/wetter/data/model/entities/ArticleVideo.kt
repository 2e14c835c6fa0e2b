/*
 * Models a video payload as nested data classes: the outer object wraps one VideoData, whose
 * Attributes hold identifiers, a description, and lists of formats and images. Every property has
 * a default, so each level can be built with no arguments, and the lists start empty.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class ArticleVideo(
    @Expose
    val data: VideoData = VideoData()
) {
    /**
     * The properties are var, so the id and attributes can be replaced after construction.
     */
    data class VideoData(
        @Expose
        var id: String? = null,

        @Expose
        var attributes: Attributes = Attributes(),
    ) {
        data class Attributes(
            @Expose
            var videoId: String? = null,
            @Expose
            var slug: String? = null,
            @Expose
            var description: String? = null,
            @Expose
            var videoFormats: List<VideoFormat> = emptyList(),
            @Expose
            var images: List<Image> = emptyList()
        ) {

            data class Image(
                @Expose
                var id: String? = null
            )
            /**
             * Each format pairs a format label and a url with a nullable duration; the code gives
             * no unit for the duration.
             */
            data class VideoFormat(
                @Expose
                var format: String? = null,
                @Expose
                var duration: Long? = null,
                @Expose
                var url: String? = null
            )
        }
    }
}
