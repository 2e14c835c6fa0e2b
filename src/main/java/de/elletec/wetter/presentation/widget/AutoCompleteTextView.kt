/*
 * A reusable Compose search box with a suggestion drop-down: a text field on top and a lazy list
 * of predictions below, stacked in one column. The caller owns all state: the query text and the
 * prediction list come in as parameters, and edits, clears and item taps go back out through
 * callbacks. The field's bottom corners and the list's top corners are squared so the two draw as
 * one block.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.elletec.wetter.R
import de.elletec.wetter.presentation.theme.default

/**
 * Generic over the prediction type; each row is drawn by itemContent. The same modifier is applied
 * to both the field and the list.
 */
@Composable
fun <T : Any> AutoCompleteTextView(
    modifier: Modifier,
    query: String,
    onQueryChanged: (query: String) -> Unit,
    predictions: List<T>,
    onItemClick: (index: Int, prediction: T) -> Unit,
    onClearClick: () -> Unit,
    itemContent: @Composable (prediction: T) -> Unit,
) {
    // Remembered so the list keeps its scroll position across recompositions.
    val state = rememberLazyListState()

    // With predictions shown, the field's bottom corners are squared so the list attaches to it
    val shape = if (predictions.isEmpty()) {
        default
    } else {
        default.copy(
            bottomStart = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp),
        )
    }
    Column {
        QuerySearch(
            modifier = modifier,
            query = query,
            shape = shape,
            onClearClick = onClearClick,
            onQueryChanged = onQueryChanged
        )
        // The height is capped at six minimum field heights, so with the standard 56dp minimum the
        // list stops at 336dp and scrolls past that. Its top corners are clipped square so it
        // meets the field's squared bottom.
        LazyColumn(
            modifier = modifier
                .heightIn(max = TextFieldDefaults.MinHeight * 6)
                .clip(
                    shape = default.copy(
                        topStart = CornerSize(0.dp),
                        topEnd = CornerSize(0.dp)
                    )
                ),
            state = state,
            content = {
                if (predictions.isNotEmpty()) {
                    // The index passed back is the row's position in predictions. With an empty
                    // list no rows are emitted, so the list takes no height.
                    itemsIndexed(predictions) { index, prediction ->
                        Column(
                            modifier = Modifier.fillMaxWidth().clickable {
                                // The whole full-width row is the tap target, not only the
                                // caller's content.
                                onItemClick(index, prediction)
                            }
                        ) {
                            itemContent(prediction)
                        }
                    }
                }
            }
        )
    }
}

/**
 * A single-line text field whose indicator lines are transparent, so only its background and shape
 * mark its edges.
 */
@Composable
private fun QuerySearch(
    modifier: Modifier = Modifier,
    query: String,
    shape: Shape,
    onClearClick: () -> Unit = {},
    onQueryChanged: (String) -> Unit = {},
) {
    TextField(
        modifier = modifier.fillMaxWidth(),
        singleLine = true,
        value = query,
        onValueChange = onQueryChanged,
        textStyle = MaterialTheme.typography.body1,
        trailingIcon = {
            if (query.isNotEmpty()) {
                // Shown only while the query is non-empty. Tapping it calls onClearClick; the text
                // itself changes only when the caller updates the query.
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(45f).clickable { onClearClick() },
                    painter = painterResource(id = R.drawable.ic_location_add),
                    contentDescription = null
                )
            }
        },
        shape = shape,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}
