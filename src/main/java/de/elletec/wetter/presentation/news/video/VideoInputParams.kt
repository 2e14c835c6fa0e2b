/*
 * Holds a video's URL, identifier and duration for playback.
 */
package de.elletec.wetter.presentation.news.video

data class VideoInputParams(
    val videoUrl: String,
    val videoId: String,
    val duration: Int,
)
