/*
 * Renders a labelled settings row: a full-width title on top, a fixed theme gap, then the caller's
 * composable content below, all start-aligned in one column.
 */
package de.elletec.wetter.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.presentation.theme.dimen

/**
 * The modifier argument styles only the outer column; the title and spacer keep their own fixed
 * modifiers.
 */
@Composable
fun WidgetSettingsField(
    title: String,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = MaterialTheme.typography.body2,
        )
        // The gap height comes from the theme's dimen values, so changing that value moves every
        // field's content.
        Spacer(modifier = Modifier.height(dimen.gridSpacing8))
        // Drawn last, so the content always sits below the title and gap.
        content()
    }
}

@Preview
@Composable
private fun WidgetSettingsFieldPreview() {
    WidgetSettingsField(
        title = "Anzeigename",
    ) {
        Text(
            "Test",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
