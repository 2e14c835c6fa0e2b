/*
 * Hosts an Outbrain SFWebViewWidget in Compose by wrapping it in a LinearLayout created through
 * AndroidView and centered in a full-width Box.
 */
package de.elletec.wetter.presentation.news

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget

@Composable
fun OutbrainAd(
    widget: SFWebViewWidget?,
    initOutbrain: (layout: ViewGroup) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The factory runs only when the view is first created, and there is no update block, so a
        // later change to widget does not reach an existing layout.
        AndroidView(
            modifier = Modifier.align(Alignment.Center),
            factory = { context ->
                LinearLayout(context).also {
                    // With no widget yet, the empty layout is passed to initOutbrain so the caller
                    // can build the widget inside it.
                    if (widget == null) {
                        initOutbrain(it)
                    } else {
                        if (it.childCount > 0) {
                            it.removeAllViews()
                        }
                        // A view can only have one parent, so detach the reused widget first
                        if (widget.parent != null) {
                            (widget.parent as? ViewGroup)?.removeView(widget)
                        }
                        it.addView(widget)
                    }
                }
            },
        )
    }
}
