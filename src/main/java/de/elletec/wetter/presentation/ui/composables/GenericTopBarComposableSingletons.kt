/*
 * Stores two composable lambdas as internal fields, created once and shared by every caller.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.elletec.wetter.R

object GenericTopBarComposableSingletons {
  /**
   * A null contentDescription marks the arrow as decorative to accessibility services.
   */
  internal val lambda1: @Composable () -> Unit = {
      Icon(
        painterResource(R.drawable.ic_arrow_back),
        contentDescription = null
      )
  }

  internal val lambda2: @Composable () -> Unit = {
      GenericTopBar(
        title = "test"
      )
  }
}
