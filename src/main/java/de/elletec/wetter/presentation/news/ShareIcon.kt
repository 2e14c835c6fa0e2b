package de.elletec.wetter.presentation.news

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.elletec.wetter.R

/**
 * Share glyph of the article share button; the button carries the description.
 */
@Composable
internal fun shareIcon() = Icon(
    painter = painterResource(R.drawable.ic_share),
    contentDescription = null,
    tint = MaterialTheme.colors.onBackground,
)
