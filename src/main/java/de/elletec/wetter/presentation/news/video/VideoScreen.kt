/*
 * Renders the video screen as a full-size black box, padded by the safe-drawing insets, that
 * centers either an embedded player or a loading spinner. The isLoading flag picks which one
 * shows: false inflates a view-binding layout whose fragment container holds VideoPlayerFragment,
 * and true shows the progress indicator. The hosting view is kept awake while this composable
 * runs, and the app theme wraps all content.
 */
package de.elletec.wetter.presentation.news.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import de.elletec.wetter.databinding.ActivityVideoPlayerBinding
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_white

@Composable
fun VideoScreen(
  modifier: Modifier = Modifier,
  isLoading: Boolean = false,
) {
  // Safe-drawing insets cover the status and navigation bars plus display cutouts; turning them
  // into padding keeps the player out from under them.
  val systemBarInsetPadding = WindowInsets.safeDrawing.asPaddingValues()
  // Keep the display on while the video screen is shown
  LocalView.current.keepScreenOn = true
  WeatherAppTheme {
    // Start and end insets are resolved with the current layout direction, so each side takes
    // its matching inset.
    Box(
      modifier = modifier
        .fillMaxSize()
        .background(weather_black)
        .padding(
          top = systemBarInsetPadding.calculateTopPadding(),
          bottom = systemBarInsetPadding.calculateBottomPadding(),
          start = systemBarInsetPadding.calculateStartPadding(LocalLayoutDirection.current),
          end = systemBarInsetPadding.calculateEndPadding(LocalLayoutDirection.current),
        ),
      contentAlignment = Alignment.Center,
    ) {
      // AndroidViewBinding inflates the layout once, and its update lambda runs after inflation
      // and again on each recomposition.
      if (!isLoading) {
        AndroidViewBinding(ActivityVideoPlayerBinding::inflate) {
          // Looks up the VideoPlayerFragment hosted by the container view of the inflated layout.
          videoPlayerFragmentContainerView.getFragment<VideoPlayerFragment>()
        }
      } else {
        // Only the width is fixed, at 32 dp, and white keeps the spinner visible on the black
        // background.
        CircularProgressIndicator(
          modifier = Modifier.width(32.dp),
          color = weather_white
        )
      }
    }
  }
}

@Composable
private fun VideoScreenPreview() {
  VideoScreen(isLoading = false)
}

@Composable
private fun VideoScreenLoadingPreview() {
  VideoScreen(isLoading = true)
}
