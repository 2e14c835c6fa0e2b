/*
 * Screen state for the video view, wrapping one PlayerConfigOutput.
 */
package de.elletec.wetter.presentation.news.video

data class ViewState(
    val playerConfig: PlayerConfigOutput
)
