package de.elletec.wetter.presentation.forecast.sharecurrentcondition

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

/**
 * Returns a capture function instead of a bitmap. Call it only after the hosted content is laid
 * out, because drawToBitmap fails on a view with no size yet.
 */
@Composable
internal fun captureBitmap(content: @Composable () -> Unit): () -> Bitmap {
    // 1. We need a ComposeView to genererate Bitmaps.
    val localContext = LocalContext.current

    // set the view to a local variable to capture this in the lambda in step 3.
    val view = remember { ComposeView(localContext) }

    // 2. Set a content.
    AndroidView(
        factory = { context ->
            view.apply {
                setContent { content() }
            }
        },
    )

    // 3. Return a lambda function to the view using view.drawToBitmap() functionality.
    // TODO: It might be possible to return the view itself here because you already specify
    //  when it is captured.
    return { view.drawToBitmap() }
}
