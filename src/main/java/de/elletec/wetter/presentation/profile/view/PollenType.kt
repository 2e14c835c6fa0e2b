/*
 * Pairs a string resource title with a segment string per pollen type.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.annotation.StringRes

internal data class PollenType(@StringRes val title: Int, val segment: String)
