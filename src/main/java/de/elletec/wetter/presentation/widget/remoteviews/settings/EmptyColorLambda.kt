/*
 * Provides a color handler that ignores every color, for places where a (Color) -> Unit is
 * required.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import androidx.compose.ui.graphics.Color

object EmptyColorLambda : (Color) -> Unit {
    override fun invoke(color: Color) = Unit
}
