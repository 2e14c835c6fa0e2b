/*
 * Content slot that composes nothing: the expression body only returns Unit and ignores data.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.profile.model.ProfileLocationDataUiModel

@Composable
fun ColumnScope.ProfileItemLocationWidgetDefaultContent(data: ProfileLocationDataUiModel) =
    Unit
