/*
 * Renders the given content inside a remembered ComposeView hosted by AndroidView, and returns a
 * lambda that snapshots that view into a Bitmap when called.
 */
package de.elletec.wetter.presentation.ui.composables

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

@Composable
fun CaptureBitmap(
    content: @Composable () -> Unit,
): () -> Bitmap {
    val context = LocalContext.current
    // Remembered so the factory and the returned lambda share one view across recompositions.
    val imageView = remember { ComposeView(context) }

    AndroidView(
        factory = {
            imageView.apply {
                setContent {
                    content()
                }
            }
        },
    )

    // Call only after layout, since drawToBitmap throws on a view that is not laid out.
    return { imageView.captureBitmap() }
}

private fun ComposeView.captureBitmap(): Bitmap = drawToBitmap()
