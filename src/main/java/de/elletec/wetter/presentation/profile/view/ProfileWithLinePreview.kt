/*
 * Previews ProfileWithLineView with a sample week of bars split by a labelled separator. Each
 * ProfileBar gets a weekday text, a fill percentage, a heart drawable and grid items, followed by
 * the number 2 passed positionally. The model's last argument is 0.
 */
package de.elletec.wetter.presentation.profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.R
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBar
import de.elletec.wetter.presentation.profile.model.ProfileWithLineUiModel.ProfileViewWithLineElement.ProfileBarSeparator
import de.elletec.wetter.presentation.shared.adapter.GridItem

@Preview
@Composable
fun ProfileWithLinePreview() {
    // The samples cover edge cases. Fill values span 0.0 to 1.0, including both ends. Drawables
    // cycle through empty, half-full and full hearts. Only the first bar has grid items, so the
    // rest show the empty-list case. A ProfileBarSeparator sits between Sunday and Monday, so the
    // element list mixes two element types. Named arguments followed by a positional one compile
    // because each named argument stays in its own position.
    ProfileWithLineView(
        ProfileWithLineUiModel(
            listOf(
                ProfileBar(
                    dateText = "So",
                    fillPct = 0.9,
                    drawable = R.drawable.ic_heart_empty,
                    gridItems =  listOf(
                        GridItem("Pollen", "Hoch"),
                        GridItem("Birke", "Niedrig"),
                        GridItem(
                            "Roggen",
                            "Hoch"
                        )
                    ),
                    2,
                ),
                ProfileBarSeparator("Nächste Woche"),
                ProfileBar(
                    dateText = "Mo",
                    fillPct = 1.0,
                    drawable = R.drawable.ic_heart_half_full,
                    gridItems = emptyList(),
                    2,
                ),
                ProfileBar(
                    dateText = "Di",
                    fillPct = 0.0,
                    drawable =  R.drawable.ic_heart_full,
                    gridItems = emptyList(),
                    2,
                ),
                ProfileBar(
                    dateText =  "Mi",
                    fillPct = 0.5,
                    drawable =  R.drawable.ic_heart_empty,
                    gridItems = emptyList(),
                    2,
                ),
                ProfileBar(
                    dateText = "Do",
                    fillPct = 0.8,
                    drawable =   R.drawable.ic_heart_half_full,
                    gridItems = emptyList(),
                    2,
                ),
                ProfileBar(
                    dateText =  "Fr",
                    fillPct = 0.4,
                    drawable = R.drawable.ic_heart_full,
                    gridItems = emptyList(),
                    2,
                ),
            ),
            0
        )
    )
}
