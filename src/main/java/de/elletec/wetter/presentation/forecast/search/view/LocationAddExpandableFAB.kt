/*
 * Shows a floating action button that expands into three choices (work, home and another favorite
 * location) and passes the chosen fixed location type to onStartSearch. The expanded flag is
 * remembered state owned here. ExpandableFAB reads the flag and writes it back through onExpand,
 * and each option clears it before calling the callback. The work and home labels switch between
 * edit and add text depending on whether that location already exists.
 */
package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.shared.views.ExpandableFAB
import de.elletec.wetter.presentation.shared.views.ExpandableFABOption

@Composable
fun LocationAddExpandableFAB(
    hasWorkLocation: Boolean,
    hasHomeLocation: Boolean,
    onStartSearch: (LocationType.Fixed) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions, so the menu would not stay open without it;
    // it starts collapsed.
    val isExpanded = remember { mutableStateOf(value = false) }

    val contentDescription = stringResource(R.string.forecast_location_search_content_description_fab)
    // The semantics block is chained onto the caller's modifier, so the caller's modifiers are
    // kept and the spoken label is added.
    val accessibilityModifier =
        modifier.semantics {
            this.contentDescription = contentDescription
        }
    // The list is rebuilt on every recomposition, so the labels follow hasWorkLocation and
    // hasHomeLocation at once. The favorite option always shows add text.
    val options =
        listOf(
            ExpandableFABOption(
                text =
                    if (hasWorkLocation) R.string.forecast_location_search_fab_edit_work
                    else R.string.forecast_location_search_fab_add_work,
                icon = R.drawable.ic_work_location,
                onClick = {
                    isExpanded.value = false
                    onStartSearch(LocationType.Fixed.Work)
                }
            ),
            ExpandableFABOption(
                text =
                    if (hasHomeLocation) R.string.forecast_location_search_fab_edit_home
                    else R.string.forecast_location_search_fab_add_home,
                icon = R.drawable.ic_home_location,
                onClick = {
                    isExpanded.value = false
                    onStartSearch(LocationType.Fixed.Home)
                }
            ),
            ExpandableFABOption(
                text = R.string.forecast_location_search_fab_add_location,
                icon = R.drawable.ic_add,
                onClick = {
                    isExpanded.value = false
                    onStartSearch(LocationType.Fixed.Favorite)
                }
            )
        )

    // The collapsed button reuses the same add icon as the favorite option.
    ExpandableFAB(
        expanded = isExpanded.value,
        icon = R.drawable.ic_add,
        additionalOptions = options,
        onExpand = { isExpanded.value = it },
        modifier = accessibilityModifier
    )
}

@Composable
@Preview
private fun LocationAddExpandableFABPreview() {
    // With both flags true, the preview shows the edit labels for work and home.
    LocationAddExpandableFAB(
        hasWorkLocation = true,
        hasHomeLocation = true,
        onStartSearch = {}
    )
}
