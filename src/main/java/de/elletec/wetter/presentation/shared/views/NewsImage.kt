/*
 * Loads a news image with Coil and shows it in a 16:9 frame clipped to the theme's default shape.
 * A "300x0" segment in the URL is first rewritten to "1200x0". The painter's state is collected as
 * Compose state, so the function recomposes as loading moves on. Only a successful load draws the
 * fetched image, cropped to fill the frame; while loading, on failure or for a null url, the local
 * placeholder drawable is drawn in the same frame instead.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder
import coil3.size.Size
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.default

@Composable
fun NewsImage(
    url: String?,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // use 1200x0 to get higher resolution images
    val newImageUrl = url?.replace(oldValue = "300x0", newValue = "1200x0", ignoreCase = false)

    val context = LocalContext.current
    // Size.ORIGINAL makes Coil decode at the source's own size instead of the laid-out size. The
    // crossfade and placeholder set here only take effect inside this painter, which only the
    // Success branch draws.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(newImageUrl)
            .crossfade(300)
            .placeholder(R.drawable.image_placeholder)
            .size(Size.ORIGINAL)
            .build()
    )

    val painterState by painter.state.collectAsState()
    when (painterState) {
        is AsyncImagePainter.State.Success -> {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(default),
                contentScale = ContentScale.Crop
            )
        }
        else -> {
            // The fallback passes no contentScale, so the placeholder uses Image's default Fit
            // rather than Crop.
            Image(
                painter = painterResource(id = R.drawable.image_placeholder),
                contentDescription = contentDescription,
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(default)
            )
        }
    }
}

@Preview
@Composable
private fun NewsImagePreview() {
    // "test" cannot load, so the preview shows the fallback placeholder.
    NewsImage(url = "test", contentDescription = "")
}
