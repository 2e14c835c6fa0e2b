/*
 * Holds one composable lambda that renders Popup with a PopupConfig filled with fixed texts and a
 * drawable.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.runtime.Composable
import de.elletec.wetter.R

object PopupComposableSingletons {
  /**
   * Both click callbacks are empty, so pressing either button has no effect.
   */
  internal val lambda1: @Composable () -> Unit = {
      Popup(
        popupConfig = PopupConfig(
          imageResId = R.drawable.pushes_unwetter_image,
          title = "Some Title",
          subTitle = "Some Subtitle",
          primaryButtonText = "Primary Action",
          secondaryButtonText = "Secondary Action",
          onPrimaryButtonClick = {},
          onSecondaryButtonClick = {}
        )
      )
  }
}
