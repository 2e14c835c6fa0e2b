/*
 * Loads a poster image from a URL with Coil and chooses what to draw from the painter's load
 * state: the image when loading succeeds, nothing on error, and a shimmering grey placeholder
 * otherwise. Each state has its own test tag so UI tests can tell them apart.
 */
package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.valentinilk.shimmer.shimmer

@Composable
fun PosterImageUI(url: String, contentDescription: String? = null) {
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = Modifier.testTag("audio_poster_image"),
        content = {
            when (painter.state) {
                is AsyncImagePainter.State.Success -> {
                    // Shown as a 68dp square like the placeholder, with 18dp of end padding that
                    // the placeholder does not have.
                    SubcomposeAsyncImageContent(
                        modifier = Modifier
                            .padding(end = 18.dp)
                            .size(68.dp)
                            .testTag("audio_poster_image_loaded"),
                    )
                }

                is AsyncImagePainter.State.Error -> {
                    // Do nothing if an error occurred
                }

                else -> {
                    // Reached for every state besides Success and Error, such as Empty and
                    // Loading.
                    ShimmerBox()
                }
            }
        }
    )
}

@Composable
fun ShimmerBox() {
    // The outer box runs the shimmer effect, and the inner light grey box gives it a surface to
    // animate over.
    Box(
        modifier = Modifier
            .size(68.dp)
            .shimmer()
            .testTag("audio_poster_image_loading"),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(68.dp)
                .background(Color.LightGray)
        )
    }
}

@Preview
@Composable
fun PosterImagePreview() {
    PosterImageUI(
        url = "",
        contentDescription = "Test Image"
    )
}
