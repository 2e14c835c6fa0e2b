/*
 * Separates live streams, which lack timestamps, from videos carrying position and duration.
 */
package de.cyletra.player.basic.ui.data

sealed interface PlayerBasicContentType {
    data object Live : PlayerBasicContentType

    data class Video(val timestamps: PlayerBasicTimestamps) : PlayerBasicContentType
}
