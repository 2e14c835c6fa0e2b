/*
 * Wraps a caller-filled Android LinearLayout in a full-width Compose Box, so a view-based ad can
 * sit in a Compose layout.
 */
package de.elletec.wetter.presentation.ads

import android.widget.LinearLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun Ad(index:Int,createAdViewForContainer:(index:Int,LinearLayout:LinearLayout)->Unit,modifier: Modifier = Modifier){

    // The child's own Center alignment overrides this TopStart default.
    Box(modifier = modifier.fillMaxWidth(),contentAlignment = Alignment.TopStart) {
        // The factory runs only when the view is first created, so a later change of index does
        // not refill the layout.
        AndroidView(factory = {ctx->
            LinearLayout(ctx).apply {
                // let the caller put its ad view into the layout
                createAdViewForContainer(index,this)
            }
        },
            modifier = Modifier
                .align(alignment = Alignment.Center))
    }
}
