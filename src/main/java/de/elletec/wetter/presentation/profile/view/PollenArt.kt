/*
 * Private data class pairing a title string with a segment string.
 */
package de.elletec.wetter.presentation.profile.view

private data class PollenArt(
    val title: String, val segment: String
)
