/*
 * Carries a video's URL, identifier and integer duration together as one input.
 */
package de.elletec.wetter.presentation.ui.viewmodel

data class VideoInputParams(
    val videoUrl: String,
    val videoId: String,
    val duration: Int,
)
