/*
 * Pairs a pollen title with its segment text and holds no logic.
 */
package de.elletec.wetter.presentation.ui.profile.view

data class PollenArt(
    val title: String,
    val segment: String,
)
