/*
 * Content slot with an empty body; it neither reads its model nor adds children to the surrounding
 * Column.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.profile.model.ProfileLocationDataUiModel

@Composable
fun ColumnScope.ProfileItemLocationWidgetEmptyContent(it: ProfileLocationDataUiModel) {
}
