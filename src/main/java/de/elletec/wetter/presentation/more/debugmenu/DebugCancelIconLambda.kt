/*
 * Provides a shared composable that draws a close-cross icon, announced to accessibility services
 * with the global cancel text and tinted with the theme's onPrimary colour.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.elletec.wetter.R

/**
 * As a value rather than a function, it can be passed directly wherever a composable lambda
 * parameter is expected.
 */
internal val DebugCancelIconLambda = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_close_cross),
        contentDescription = stringResource(id = R.string.global_cancel),
        tint = MaterialTheme.colors.onPrimary,
    )
}
