/*
 * Pairs a label and icon resource id with the option's click action.
 */
package de.elletec.wetter.presentation.shared.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ExpandableFABOption(
    @StringRes val text: Int,
    @DrawableRes val icon: Int,
    val onClick: () -> Unit
)
