/*
 * Renders an icon button that, when tapped, first runs the caller's callback and then opens the
 * system share chooser with the article URL as plain text.
 */
package de.elletec.wetter.presentation.news

import android.content.Intent
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

@Composable
fun ArticleShareButton(
    articleUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The combined handler is remembered and keyed on the callback, context and URL, so a new
    // lambda is built only when one of them changes and IconButton gets a stable onClick.
    val onClick = remember(onClick, context, articleUrl) {
        {
            onClick()
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, articleUrl)
                type = "text/plain"
            }
            // The send intent is wrapped in a chooser with no title, so the user picks the target
            // app.
            ContextCompat.startActivity(context, Intent.createChooser(shareIntent, null), null)
        }
    }
    IconButton(onClick = onClick, modifier = modifier) {
        shareIcon()
    }
}

@RTLWetterPreview
@Composable
private fun ArticleShareButtonPreview() {
    // The preview shares a placeholder URL with a no-op callback.
    ArticleShareButton("test", remember { {} })
}
