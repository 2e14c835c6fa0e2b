/*
 * Defines file-private constants: German pollen names paired with their field keys, led by an
 * all-pollen entry, and a date formatter for tile URLs.
 */
package de.elletec.wetter.presentation.ui.profile.view

import java.time.format.DateTimeFormatter

private val pollenArts = listOf(
    PollenArt("Alle Pollen", "pollenMax"),
    PollenArt("Haselnuss", "pollenHazel"),
    PollenArt("Erle", "pollenAlder"),
    PollenArt("Esche", "pollenAsh"),
    PollenArt("Birke", "pollenBirch"),
    PollenArt("Gräser", "pollenGrass"),
    PollenArt("Roggen", "pollenRye"),
    PollenArt("Beifuß", "pollenMugwort"),
    PollenArt("Ambrosia", "pollenRagweed"),
)

/**
 * Fields are unpadded and slash-separated, so 5 March at 14:07 formats as "3/5/14/7".
 */
private val formatterTileUrls =
    DateTimeFormatter.ofPattern("M/d/H/m")
