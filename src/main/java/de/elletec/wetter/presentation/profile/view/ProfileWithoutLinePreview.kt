/*
 * Previews ProfileWithoutLineView with six weekdays, Monday to Saturday, and showSeparator set to
 * true. Every element uses the theme's primary colour for progress and onPrimary for its track,
 * and passes the number 3 positionally after its grid items.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.presentation.profile.model.ProfileDailyWithoutLineUiModel
import de.elletec.wetter.presentation.profile.model.ProfileDailyWithoutLineUiModel.ProfileDailyWithoutLineElement
import de.elletec.wetter.presentation.shared.adapter.GridItem

@Preview
@Composable
fun ProfileWithoutLinePreview() {
    // The colours come from androidx.compose.material's MaterialTheme, not Material 3. No
    // MaterialTheme wraps this preview, so MaterialTheme.colors falls back to the library's
    // default lightColors() palette and the sample shows those defaults rather than an app theme.
    // Only Monday carries grid items, three pollen entries, so the preview sets one filled row
    // against five rows with an empty list. MaterialTheme.colors is read during composition, so
    // the elements must be built inside this composable function rather than as top-level
    // constants.
    ProfileWithoutLineView(
        ProfileDailyWithoutLineUiModel(
            listOf(
                ProfileDailyWithoutLineElement(
                    dateName = "Mo",
                    progressColor =  MaterialTheme.colors.primary,
                    progressTrackColor = MaterialTheme.colors.onPrimary,
                    gridItems = listOf(
                        GridItem("Pollen", "Hoch"),
                        GridItem("Birke", "Niedrig"),
                        GridItem("Roggen", "Hoch"),
                    ),
                    3,
                ),
                ProfileDailyWithoutLineElement(
                    dateName = "Di",
                    progressColor = MaterialTheme.colors.primary,
                    progressTrackColor = MaterialTheme.colors.onPrimary,
                    gridItems = emptyList(),
                    3,
                ),
                ProfileDailyWithoutLineElement(
                    dateName = "Mi",
                    progressColor = MaterialTheme.colors.primary,
                    progressTrackColor = MaterialTheme.colors.onPrimary,
                    gridItems = emptyList(),
                    3,
                ),
                ProfileDailyWithoutLineElement(
                    dateName = "Do",
                    progressColor = MaterialTheme.colors.primary,
                    progressTrackColor = MaterialTheme.colors.onPrimary,
                    gridItems = emptyList(),
                    3,
                ),
                ProfileDailyWithoutLineElement(
                    dateName = "Fr",
                    progressColor = MaterialTheme.colors.primary,
                    progressTrackColor = MaterialTheme.colors.onPrimary,
                    gridItems = emptyList(),
                    3,
                ),
                ProfileDailyWithoutLineElement(
                    dateName = "Sa",
                    progressColor = MaterialTheme.colors.primary,
                    progressTrackColor = MaterialTheme.colors.onPrimary,
                    gridItems = emptyList(),
                    3,
                ),
            ),
            showSeparator = true
        )
    )
}
