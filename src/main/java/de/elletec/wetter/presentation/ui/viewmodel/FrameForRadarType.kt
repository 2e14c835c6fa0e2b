/*
 * Holds the url and layer id of one radar layer's frame.
 */
package de.elletec.wetter.presentation.ui.viewmodel

data class FrameForRadarType(
    val url: String,
    val layerId: String
)
