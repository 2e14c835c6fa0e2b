/*
 * Shows a debug dialog that lists text entries, each optionally preceded by an image looked up by
 * name. The caller passes a ready-made list of ListDialogItem and a dismiss callback, and the list
 * scrolls lazily inside a Compose Dialog. Each row resolves its image name to a drawable id
 * through MappingUtils, using the current Context. Two previews render the dialog with and without
 * images.
 */
package de.elletec.wetter.presentation.more.debugmenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.TextStyle
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.theme.dimen
import de.elletec.wetter.presentation.util.MappingUtils

/**
 * Holds no state of its own: whether the dialog is shown is up to the caller, which must stop
 * composing it once onDismiss fires.
 */
@Composable
fun DebugListDialog(
    itemList: List<ListDialogItem>,
    onDismiss: () -> Unit,
) {
    // The theme wraps the Dialog from outside; the dialog's content still sees the caller's
    // composition locals, so dimen and MaterialTheme.colors resolve inside it.
    WeatherAppTheme {
        // A back press or a tap outside calls onDismiss but does not close anything here by
        // itself.
        Dialog(onDismissRequest = onDismiss) {
            LazyColumn {
                // An empty itemList gives an empty dialog.
                items(itemList) { item ->
                    Row(
                        modifier = Modifier.padding(vertical = dimen.gridSpacing4),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // With no image, both the image and its spacer are skipped, so the text
                        // starts at the row's edge.
                        if (item.image != null) {
                            val painter =
                                painterResource(
                                    id = with(MappingUtils) {
                                        // with(MappingUtils) brings the Context extension into
                                        // scope, which maps the image name to a resource id for
                                        // painterResource.
                                        LocalContext.current.getDrawableResource(item.image)
                                    }
                                )
                            Image(
                                painter = painter,
                                contentDescription = stringResource(R.string.global_cancel),
                                contentScale = ContentScale.Fit
                            )
                            Spacer(modifier = Modifier.width(dimen.gridSpacing4))
                        }
                        // The row aligns to the top, but the text overrides this and centres
                        // itself against a taller image.
                        Text(
                            text = item.text,
                            modifier = Modifier
                                .align(alignment = Alignment.CenterVertically),
                            color = MaterialTheme.colors.onPrimary,
                            style = TextStyle.Medium.bodyL
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun DebugListDialogWithImagePreview() {
    // Each item uses an image name, so this preview exercises the name-to-drawable lookup.
    DebugListDialog(
        itemList = listOf(
            ListDialogItem(
                text = "1", image = "sonne"
            ),
            ListDialogItem(
                text = "101", image = "mond"
            ),
            ListDialogItem(
                text = "2", image = "sonne_woelkchen"
            )
        ),
        onDismiss = {}
    )
}

@Preview
@Composable
fun DebugListDialogWithoutImagePreview() {
    // Items omit image, which shows the text-only path.
    DebugListDialog(
        itemList = listOf(
            ListDialogItem(
                text = "1"
            ),
            ListDialogItem(
                text = "101"
            ),
            ListDialogItem(
                text = "2"
            )
        ),
        onDismiss = {}
    )
}
