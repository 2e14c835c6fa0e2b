/*
 * Draws one clickable row of a location search list, picked by index from items. A click first
 * passes the result to onResultClicked, then starts a coroutine in scope that hides the software
 * keyboard after a short pause. Nothing is hidden when the controller is null.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import de.elletec.wetter.presentation.theme.dimen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class LocationInputFieldItemContent(
  private val items: List<WidgetLocationSearchResult>,
  private val onResultClicked: (WidgetLocationSearchResult) -> Unit,
  private val scope: CoroutineScope,
  private val keyboardController: SoftwareKeyboardController?
) {
  @Composable
  operator fun LazyItemScope.invoke(index: Int) {
    val result: WidgetLocationSearchResult = items[index]
    // The four values are the remember keys, so the same click lambda is reused across
    // recompositions until the callback, result, scope or controller changes.
    val onClick: () -> Unit = remember(onResultClicked, result, scope, keyboardController) {
      {
        onResultClicked(result)
        scope.launch {
          // Hide the keyboard shortly after the selection was handled
          delay(50)

          keyboardController?.hide()
        }
      }
    }
    // Because clickable comes before padding, taps anywhere in the padded row trigger onClick, not
    // only taps on the text.
    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colors.surface)
        .clickable(onClick = onClick)
        .padding(
          horizontal = dimen.gridSpacing16,
          vertical = dimen.gridSpacing8
        )
    ) {
      // The style is body1 with its color replaced by onSurface, so the text contrasts with the
      // surface background.
      Text(
        text = result.searchResult,
        style = MaterialTheme.typography.body1.copy(MaterialTheme.colors.onSurface)
      )
    }
  }
}
