/*
 * Shows a search text field with a scrollable list of suggestions below it, where the caller owns
 * the query text, the suggestion list and what each row looks like. AutoCompleteTextView chooses
 * the field's corner shape from whether any predictions exist and passes the query and callbacks
 * on to QuerySearch. Taps on a row report its index and item back to the caller. Apart from the
 * list's scroll position, no state lives here, so the caller must update query and predictions in
 * answer to the callbacks.
 */
package de.elletec.wetter.presentation.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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

@Composable
fun <T> AutoCompleteTextView(
    modifier: Modifier,
    query: String,
    onQueryChanged: (String) -> Unit,
    predictions: List<T>,
    onItemClick: (Int, T) -> Unit,
    onClearClick: () -> Unit,
    itemContent: @Composable (T) -> Unit,
) {
    // Keeps the list's scroll position across recompositions while predictions change.
    val scrollState = rememberLazyListState()
    // With suggestions shown, the field's bottom corners are squared so it joins the list below
    val rectangularShape = if (predictions.isEmpty()) {
        MaterialTheme.shapes.default
    } else {
        MaterialTheme.shapes.default.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        )
    }
    Column {
        QuerySearch(
            modifier = modifier,
            query = query,
            shape = rectangularShape,
            onClearClick = onClearClick,
            onQueryChanged = onQueryChanged
        )
        // The height is capped at six text-field minimum heights, and longer lists scroll within
        // that space. The top corners are squared to meet the field's squared bottom. The caller's
        // modifier is applied to both the field and the list.
        LazyColumn(
            modifier = modifier
                .heightIn(max = TextFieldDefaults.MinHeight * 6)
                .clip(
                    MaterialTheme.shapes.default.copy(
                        topStart = CornerSize(0.dp),
                        topEnd = CornerSize(0.dp),
                    )
                ),
            state = scrollState,
        ) {
            // With no predictions the list emits no items, so nothing appears under the field.
            if (predictions.isNotEmpty()) {
                // The index is the item's position in the current predictions list.
                itemsIndexed(predictions) { index, prediction ->
                    Box(modifier = Modifier.clickable { onItemClick(index, prediction) }) {
                        itemContent(prediction)
                    }
                }
            }
        }
    }
}

/**
 * A stateless single-line field whose trailing clear icon appears only while the query is
 * non-empty.
 */
@Composable
private fun QuerySearch(
    modifier: Modifier = Modifier,
    query: String,
    shape: Shape,
    onClearClick: () -> Unit = {},
    onQueryChanged: (String) -> Unit = {},
) {
    // Each edit goes straight to onQueryChanged, so the field only shows text the caller passes
    // back as query.
    TextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.body1,
        trailingIcon = {
            if (query.isNotEmpty()) {
                // The drawable is turned 45 degrees to serve as a clear button. Tapping it only
                // calls onClearClick, which must empty the query itself.
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .rotate(45f)
                        .clickable { onClearClick() },
                    painter = painterResource(id = R.drawable.ic_location_add),
                    contentDescription = null
                )
            }
        },
        singleLine = true,
        shape = shape,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}
