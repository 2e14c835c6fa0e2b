/*
 * Draws an audio item's header as one row: an optional poster image on the left and, beside it, a
 * column of up to two text lines. Each of the three parts is emitted only when its own isVisible
 * flag is true, so any of them can be hidden without leaving a gap.
 */
package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage

@Composable
fun AudioContentRow(
    posterImage: PosterImage,
    headline: Headline,
    subHeadline: Headline,
) {
    // Padding covers start, top and end only, so no inset is added below the row.
    Row(
        modifier = Modifier.padding(start = 18.dp, top = 18.dp, end = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // When the poster is hidden, the text column starts at the row's left edge.
        if (posterImage.isVisible) {
            PosterImageUI(posterImage.url, posterImage.contentDescription)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (headline.isVisible) {
                Text(headline.text, fontSize = 16.sp, modifier = Modifier.testTag("audio_text_headline"))
            }
            if (subHeadline.isVisible) {
                // The second line is set larger and bold compared with the first, 18sp against
                // 16sp, and the test tags let UI tests find each line.
                Text(subHeadline.text, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("audio_text_subheadline"))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AudioContentPreview() {
    AudioContentRow(
        posterImage = PosterImage(""),
        headline = Headline("Lorem Ipsum"),
        subHeadline = Headline("Foobar"),
    )
}
