/*
 * Holds three composable lambdas, each drawing a WeatherButton in a different state: enabled,
 * disabled, and enabled with an explicit label resource.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.elletec.wetter.R

object WeatherButtonComposableSingletons {
  /**
   * Every variant passes an empty onClick, so clicking any of them does nothing.
   */
  internal val lambda1: @Composable () -> Unit = {
      WeatherButton(
        enabled = true,
        onClick = {}
      )
  }

  internal val lambda2: @Composable () -> Unit = {
      WeatherButton(
        enabled = false,
        onClick = {}
      )
  }

  /**
   * Sets stringId explicitly; the other two use WeatherButton's default.
   */
  internal val lambda3: @Composable () -> Unit = {
      WeatherButton(
        modifier = Modifier,
        enabled = true,
        onClick = {},
        stringId = R.string.share_current_condition
      )
  }
}
